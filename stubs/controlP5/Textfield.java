// Stand-in for the controlP5 library: a one-line text field that takes typed keys once pressed,
// and hands its text on when Enter is pressed.
package controlP5;

import processing.core.PApplet;
import processing.core.PFont;
import processing.event.MouseEvent;

public class Textfield extends Controller<Textfield> {
	PFont font;
	boolean autoClear = true;
	int color;
	String text = "";			// what is shown and typed
	String stringValue = "";	// what Enter last handed on

	Textfield(ControlP5 cp5, String name) {
		super(cp5, name);
	}

	public Textfield setFont(PFont font) {
		this.font = font;
		return this;
	}

	public Textfield setAutoClear(boolean autoClear) {
		this.autoClear = autoClear;
		return this;
	}

	public Textfield setValue(String text) {
		this.text = text;
		return this;
	}

	public Textfield setColor(int color) {
		this.color = color;
		return this;
	}

	public Textfield setStringValue(String stringValue) {
		this.stringValue = stringValue;
		return this;
	}

	public String getStringValue() {
		return stringValue;
	}

	void draw(PApplet p) {
		p.stroke(active ? colorActive : colorForeground);
		p.fill(colorBackground);
		p.rect(x, y, width, height);
		p.fill(color);
		if (font != null)
			p.textFont(font);
		p.textAlign(PApplet.LEFT, PApplet.CENTER);
		p.text(text, x + 5, y + height / 2);
	}

	void mouseEvent(MouseEvent event) {
		if (event.getAction() == MouseEvent.PRESS)
			active = inside(event.getX(), event.getY());
	}

	void keyPressed(char key) {
		if (key == PApplet.ENTER || key == PApplet.RETURN) {
			stringValue = text;
			if (autoClear)
				text = "";
			cp5.broadcast(this);
		}
		else if (key == PApplet.BACKSPACE) {
			if (text.length() > 0)
				text = text.substring(0, text.length() - 1);
		}
		else if (key >= ' ' && key != PApplet.DELETE && key != PApplet.CODED)
			text += key;
	}
}
