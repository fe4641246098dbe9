// Stand-in for the controlP5 library: what every controller has. Setters return the concrete
// type, so a chain of calls keeps to Slider or Textfield.
package controlP5;

import processing.core.PApplet;
import processing.event.MouseEvent;

public abstract class Controller<T extends Controller<T>> {
	ControlP5 cp5;
	String name;
	float x, y;
	int width, height;
	int colorActive, colorBackground, colorForeground;
	float value;
	boolean visible = true;
	boolean active = false;		// pressed (slider) or holding the keyboard (text field)

	Controller(ControlP5 cp5, String name) {
		this.cp5 = cp5;
		this.name = name;
	}

	@SuppressWarnings("unchecked")
	T me() {
		return (T) this;
	}

	public T setPosition(float x, float y) {
		this.x = x;
		this.y = y;
		return me();
	}

	public T setSize(int width, int height) {
		this.width = width;
		this.height = height;
		return me();
	}

	public T setColorActive(int c) {
		colorActive = c;
		return me();
	}

	public T setColorBackground(int c) {
		colorBackground = c;
		return me();
	}

	public T setColorForeground(int c) {
		colorForeground = c;
		return me();
	}

	// The stand-in draws no labels
	public T setLabelVisible(boolean visible) {
		return me();
	}

	public T setCaptionLabel(String label) {
		return me();
	}

	public T setValue(float value) {
		this.value = value;
		return me();
	}

	public float getValue() {
		return value;
	}

	public String getStringValue() {
		return String.valueOf(value);
	}

	public T show() {
		visible = true;
		return me();
	}

	public T hide() {
		visible = false;
		return me();
	}

	public boolean isActive() {
		return active;
	}

	boolean inside(int mx, int my) {
		return mx >= x && mx <= x + width && my >= y && my <= y + height;
	}

	abstract void draw(PApplet p);

	abstract void mouseEvent(MouseEvent event);

	void keyPressed(char key) {
	}
}
