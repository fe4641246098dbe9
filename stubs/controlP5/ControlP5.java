// Stand-in for the controlP5 library, which no registry here serves. It holds only what the
// sketch calls: a slider and text fields, drawn over each frame and fed the sketch's mouse and keys.
package controlP5;

import java.util.LinkedHashMap;

import processing.core.PApplet;
import processing.event.KeyEvent;
import processing.event.MouseEvent;

public class ControlP5 {
	PApplet papplet;
	LinkedHashMap<String, Controller<?>> controllers = new LinkedHashMap<String, Controller<?>>();
	boolean visible = true;		// hide() and show() for all controllers at once

	public ControlP5(PApplet papplet) {
		this.papplet = papplet;
		papplet.registerMethod("draw", this);			// runs after the sketch's own draw
		papplet.registerMethod("mouseEvent", this);
		papplet.registerMethod("keyEvent", this);
	}

	public Slider addSlider(String name) {
		Slider slider = new Slider(this, name);
		controllers.put(name, slider);
		return slider;
	}

	public Textfield addTextfield(String name) {
		Textfield textfield = new Textfield(this, name);
		controllers.put(name, textfield);
		return textfield;
	}

	public Controller<?> getController(String name) {
		return controllers.get(name);
	}

	public void hide() {
		visible = false;
	}

	public void show() {
		visible = true;
	}

	public void draw() {
		if (!visible)
			return;
		papplet.pushStyle();
		for (Controller<?> c : controllers.values()) {
			if (c.visible)
				c.draw(papplet);
		}
		papplet.popStyle();
	}

	public void mouseEvent(MouseEvent event) {
		for (Controller<?> c : controllers.values()) {
			// A hidden controller takes no input and loses the keyboard on the next press
			if (visible && c.visible)
				c.mouseEvent(event);
			else if (event.getAction() == MouseEvent.PRESS)
				c.active = false;
		}
	}

	public void keyEvent(KeyEvent event) {
		if (!visible || event.getAction() != KeyEvent.PRESS)
			return;
		for (Controller<?> c : controllers.values()) {
			if (c.visible && c.active)
				c.keyPressed(event.getKey());
		}
	}

	// Calls the sketch's controlEvent(ControlEvent), if it has one, after a change by the user
	void broadcast(Controller<?> controller) {
		try {
			papplet.getClass().getMethod("controlEvent", ControlEvent.class)
				.invoke(papplet, new ControlEvent(controller));
		} catch (NoSuchMethodException e) {
			// A sketch without controlEvent is not told
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}
}
