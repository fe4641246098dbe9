// Stand-in for the controlP5 library: a horizontal slider set by pressing or dragging on it.
package controlP5;

import processing.core.PApplet;
import processing.event.MouseEvent;

public class Slider extends Controller<Slider> {
	float min = 0, max = 100;

	Slider(ControlP5 cp5, String name) {
		super(cp5, name);
	}

	public Slider setRange(float min, float max) {
		this.min = min;
		this.max = max;
		return setValue(value);
	}

	// The stand-in draws one kind of bar, so the mode changes nothing
	public Slider setSliderMode(int mode) {
		return this;
	}

	public Slider setValue(float value) {
		return super.setValue(PApplet.constrain(value, min, max));
	}

	void draw(PApplet p) {
		p.noStroke();
		p.fill(colorBackground);
		p.rect(x, y, width, height);
		p.fill(active ? colorActive : colorForeground);
		p.rect(x, y, PApplet.map(value, min, max, 0, width), height);
	}

	void mouseEvent(MouseEvent event) {
		int action = event.getAction();
		if (action == MouseEvent.PRESS)
			active = inside(event.getX(), event.getY());
		else if (action == MouseEvent.RELEASE)
			active = false;
		if (active && (action == MouseEvent.PRESS || action == MouseEvent.DRAG)) {
			setValue(PApplet.map(event.getX(), x, x + width, min, max));
			cp5.broadcast(this);
		}
	}
}
