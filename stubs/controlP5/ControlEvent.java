// Stand-in for the controlP5 library: the event handed to the sketch's controlEvent.
package controlP5;

public class ControlEvent {
	Controller<?> controller;

	ControlEvent(Controller<?> controller) {
		this.controller = controller;
	}

	// True where the changed controller is of the given class
	public boolean isAssignableFrom(Class<?> c) {
		return c.isAssignableFrom(controller.getClass());
	}

	public String getName() {
		return controller.name;
	}

	public String getStringValue() {
		return controller.getStringValue();
	}
}
