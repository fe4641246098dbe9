/*
 * Runs the DankSlam sketch in a real window and checks it through JUnit tests that run in a fixed
 * order. Input goes in as posted mouse and key events, and after each one the test waits for
 * frames so the sketch and its registered ControlP5 handlers have acted before anything is
 * asserted. The tests share one static sketch, so each depends on the state the one before it
 * left. explore() brings the sketch back to the poem screen when a test started on the title.
 * Helpers turn button and field positions into press points, and check words against the sketch's
 * dictionary.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import processing.core.PApplet;
import processing.core.PVector;
import processing.event.KeyEvent;
import processing.event.MouseEvent;

// Drives the real sketch under Xvfb as a user would: clicks and keys go in through postEvent.
// One sketch serves every test, in order; the last one exits it.
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
public class DankSlamTest {
	static DankSlam sketch;
	/**
	 * Set from the sketch's exitActual and polled by the test thread in the last test; volatile
	 * makes that write visible to the polling loop.
	 */
	static volatile boolean exited = false;
	static File sketchFolder;

	@BeforeAll
	static void start() throws Exception {
		// A fresh temporary sketch path gives the "Saved Poems" folder no earlier files, so the
		// save test can expect exactly one image.
		sketchFolder = Files.createTempDirectory("dankslam").toFile();
		sketch = new DankSlam() {
			// Only the process exit is replaced, so the test JVM survives
			public void exitActual() {
				exited = true;
			}
		};
		PApplet.runSketch(new String[] { "--present", "--window-color=#666666", "--hide-stop",
				"--sketch-path=" + sketchFolder, "DankSlam" }, sketch);
		// Waiting three frames lets setup and the first draws finish before any test reads the
		// sketch's state.
		frames(3);
	}

	/**
	 * Polls every 5 ms until frameCount has grown by n, giving up after 20 seconds, so a frozen
	 * sketch fails the test instead of hanging it.
	 */
	static void frames(int n) throws InterruptedException {
		int target = sketch.frameCount + n;
		long end = System.currentTimeMillis() + 20000;
		while (sketch.frameCount < target && System.currentTimeMillis() < end)
			Thread.sleep(5);
		assertTrue(sketch.frameCount >= target, "sketch stopped drawing");
	}

	static void mouse(int action, float x, float y) throws InterruptedException {
		// The coordinates are cast to int, which drops any fraction: a centre of 12.5 is sent as
		// 12. Every event uses the left button, a click count of 1 and no modifiers.
		sketch.postEvent(new MouseEvent(null, System.currentTimeMillis(), action, 0, (int) x, (int) y, PApplet.LEFT, 1));
		frames(2);
	}

	static void click(float x, float y) throws InterruptedException {
		mouse(MouseEvent.PRESS, x, y);
		mouse(MouseEvent.RELEASE, x, y);
	}

	static void click(DankSlam.Button b) throws InterruptedException {
		click(b.x + b.w / 2, b.y + b.h / 2);
	}

	static void type(String keys) throws InterruptedException {
		for (char k : keys.toCharArray())
			sketch.postEvent(new KeyEvent(null, System.currentTimeMillis(), KeyEvent.PRESS, 0, k, k));
		frames(2);
	}

	static void explore() throws InterruptedException {
		// Clicks only when the sketch is on the title screen, so a test starts on the poem screen
		// whichever screen the previous test ended on.
		if (sketch.state == DankSlam.STATE_START)
			click(sketch.bStartNoInstructions);
	}

	// Presses where word field i stands while the menu is open, and tells whether it took the keyboard
	static boolean fieldTakesKeys(int i, float menuX) throws InterruptedException {
		// Row i sits at y = 650 + 35·i, and 15 is added to hit the middle of the row, so field 2
		// is pressed at y 735. A press switches a text field on only when the field is visible and
		// the press lands inside it.
		click(menuX + 150, 650 + i * 35 + 15);
		return sketch.cp5.getController("Word" + i).isActive();
	}

	static boolean inDictionary(DankSlam.LSymbol sym) {
		// The symbol's word type selects its dictionary, and equals checks the word against each
		// entry in a linear scan.
		DankSlam.Dictionary d = sketch.dictionary.get(sym.wordtype);
		for (int i = 0; i < d.size(); i++)
			if (d.get(i).equals(sym.lword))
				return true;
		return false;
	}

	@Test @Order(1)
	void startShowsTitleScreen() throws Exception {
		assertEquals(DankSlam.STATE_START, sketch.state);
		// With --present the sketch fills the display, so its size matches the display's.
		assertEquals(sketch.displayWidth, sketch.width);
		assertEquals(sketch.displayHeight, sketch.height);
		for (int i = 0; i < 10; i++)
			assertTrue(inDictionary(sketch.ls.get(i)), "word " + i);
		// The menu's fields are hidden: a press where one would stand takes no keyboard
		assertFalse(fieldTakesKeys(0, sketch.width - DankSlam.menuWidth));
		assertEquals(DankSlam.STATE_START, sketch.state);
	}

	@Test @Order(2)
	void instructionsStepThroughPanels() throws Exception {
		Object oldPoem = sketch.ls;
		click(sketch.bStartInstructions);
		assertEquals(DankSlam.STATE_POEM, sketch.state);
		// assertNotSame compares identity, so this passes only if a new poem object replaced the
		// old one.
		assertNotSame(oldPoem, sketch.ls);
		assertEquals(7, sketch.points.size());
		assertFalse(sketch.instructionsHide);
		assertEquals(0, sketch.instructions);
		// Each Next press moves the instructions on by exactly one panel, from 0 up to 6.
		for (int panel = 1; panel <= 6; panel++) {
			click(sketch.bNext);
			assertEquals(panel, sketch.instructions);
		}
		// Returning to the title leaves the state that the next test asserts first.
		click(sketch.bTitleScreen);
	}

	@Test @Order(3)
	void exploreShowsNoInstructions() throws Exception {
		assertEquals(DankSlam.STATE_START, sketch.state);
		click(sketch.bStartNoInstructions);
		assertEquals(DankSlam.STATE_POEM, sketch.state);
		assertTrue(sketch.instructionsHide);
		assertEquals(sketch.numShapeSides, sketch.points.size());
	}

	@Test @Order(4)
	void draggingHandlePicksWord() throws Exception {
		explore();
		// The point is copied because dragging moves the stored vector itself.
		PVector p = sketch.points.get(0).copy();
		// The press lands 10 px right of and below the handle's point, which still counts as over
		// that handle.
		mouse(MouseEvent.PRESS, p.x + 10, p.y + 10);
		int handle = sketch.overEllipse;
		assertTrue(handle >= 0);
		int type = sketch.ls.get(handle).wordtype;
		mouse(MouseEvent.DRAG, 1, 1);
		assertEquals(new PVector(1, 1), sketch.points.get(handle));
		// The top left corner picks the first word of that kind's list
		assertEquals(type, sketch.ls.get(handle).wordtype);
		assertEquals(sketch.dictionary.get(type).get(0), sketch.ls.get(handle).lword);
		mouse(MouseEvent.RELEASE, 1, 1);
		// Releasing lets go of the handle, shown by overEllipse going back to -1.
		assertEquals(-1, sketch.overEllipse);
	}

	@Test @Order(5)
	void menuTabSlidesPanelAndControllers() throws Exception {
		explore();
		float openX = sketch.width - DankSlam.menuWidth;
		assertEquals(openX, sketch.menuPos.x);
		click(sketch.bMenuTab);
		assertFalse(sketch.menuOut);
		assertEquals(sketch.width - DankSlam.offset, sketch.menuPos.x);
		// With the menu closed, a press where the first field stands when open does not activate
		// it, because the fields are hidden.
		assertFalse(fieldTakesKeys(0, openX));
		click(sketch.width - 5, 600);
		assertTrue(sketch.menuOut);
		assertEquals(openX, sketch.menuPos.x);
		assertTrue(fieldTakesKeys(0, openX));
	}

	@Test @Order(6)
	void colourPickerSetsPickedColour() throws Exception {
		explore();
		// Picker pixels are measured from the picker's left edge at menuPos.x + offset. The
		// asserts below map screen y 300 to image row 150 and y 400 to row 250.
		float pickX = sketch.menuPos.x + DankSlam.offset + 150, pickY = 300;
		click(sketch.bColorS);
		assertTrue(sketch.bColorS.clicked);
		assertEquals(0, sketch.crosshairDraw);
		click(pickX, pickY);
		int picked = sketch.colorPicker.cpImage.get(150, 150);
		assertEquals(picked, sketch.pColorS);
		assertEquals(new PVector(pickX, pickY), sketch.crosshairSPos);

		click(sketch.bColorBG);
		assertTrue(sketch.bColorBG.clicked);
		click(pickX, pickY + 100);
		assertEquals(sketch.colorPicker.cpImage.get(150, 250), sketch.pColorBG);

		// A press outside the buttons and the picker drops the selection
		click(sketch.menuPos.x + 150, 560);
		assertFalse(sketch.bColorS.clicked || sketch.bColorBG.clicked);
		// With neither colour button selected, a press on the picker changes neither colour.
		click(pickX, pickY);
		assertEquals(sketch.colorPicker.cpImage.get(150, 250), sketch.pColorBG);
		assertEquals(picked, sketch.pColorS);
	}

	@Test @Order(7)
	void complementBoxesFollowColour() throws Exception {
		explore();
		click(sketch.bComplementS);
		assertEquals(sketch.getOppositeColor(sketch.pColorS), sketch.pColorBG);
		click(sketch.bColorS);
		// Fifty pixels along and at y 200, the press reads image pixel (50, 50). The background
		// then follows as the opposite of the new shape colour.
		click(sketch.menuPos.x + DankSlam.offset + 50, 200);
		assertEquals(sketch.colorPicker.cpImage.get(50, 50), sketch.pColorS);
		assertEquals(sketch.getOppositeColor(sketch.pColorS), sketch.pColorBG);

		// Selecting the background complement clears the shape one, so the background now drives
		// the shape colour.
		click(sketch.bComplementBG);
		assertFalse(sketch.bComplementS.clicked);
		assertEquals(sketch.getOppositeColor(sketch.pColorBG), sketch.pColorS);
	}

	@Test @Order(8)
	void sliderSetsNumberOfWords() throws Exception {
		explore();
		Object oldPoem = sketch.ls;
		// 90% along the slider's 5 to 10 range
		click(sketch.menuPos.x + DankSlam.offset + 270, 620);
		// One slider press sets nine words, nine handle points, a new poem object and a new
		// leading.
		assertEquals(9, sketch.numShapeSides);
		assertEquals(9, sketch.points.size());
		assertNotSame(oldPoem, sketch.ls);
		assertEquals(120, sketch.leading);
		// Only as many fields are shown as there are words: field 8, the ninth, takes keys and
		// field 9 does not.
		assertTrue(fieldTakesKeys(8, sketch.menuPos.x));
		assertFalse(fieldTakesKeys(9, sketch.menuPos.x));
	}

	@Test @Order(9)
	void wordFieldReplacesPoemWordOnEnter() throws Exception {
		explore();
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Standard output is captured to check controlEvent's printed line, and the finally block
		// restores it even if an assertion fails.
		System.setOut(new PrintStream(printed, true));
		try {
			assertTrue(fieldTakesKeys(2, sketch.menuPos.x));
			// One backspace per character empties the field. "\n" is Processing's ENTER, so the
			// field hands "zebra" on.
			type("\b".repeat(sketch.ls.get(2).lword.length()) + "zebra\n");
		} finally {
			System.setOut(out);
		}
		assertEquals("zebra", sketch.ls.get(2).lword);
		assertTrue(printed.toString().contains("controlEvent: accessing a string from controller 'Word2': zebra"));

		String old = sketch.ls.get(3).lword;
		assertTrue(fieldTakesKeys(3, sketch.menuPos.x));
		type("xyz");
		// Text typed without Enter is never handed on, so pressing elsewhere leaves the poem word
		// unchanged.
		click(sketch.menuPos.x + 150, 560);
		assertEquals(old, sketch.ls.get(3).lword);
	}

	@Test @Order(10)
	void saveWritesPoemImage() throws Exception {
		explore();
		click(sketch.bSave);
		assertFalse(sketch.menuOut);
		File folder = new File(sketchFolder, "Saved Poems");
		// The menu is closed while the image is written, and its return, waited for up to 10
		// seconds, marks the end of the save.
		long end = System.currentTimeMillis() + 10000;
		while (!sketch.menuOut && System.currentTimeMillis() < end)
			Thread.sleep(50);
		assertTrue(sketch.menuOut);
		frames(2);							// the buttons are drawn again at the open menu
		String[] saved = folder.list();
		assertNotNull(saved);
		assertEquals(1, saved.length);
		// The file name is "Poem-" followed by eight digits and ".jpg".
		assertTrue(saved[0].matches("Poem-\\d{8}\\.jpg"), saved[0]);
	}

	@Test @Order(11)
	void generateMakesNewPoem() throws Exception {
		explore();
		Object oldPoem = sketch.ls;
		int shape = sketch.pColorS, canvas = sketch.pColorBG;
		ArrayList<PVector> oldPoints = new ArrayList<PVector>();
		// Copies are kept because a new poem may move the stored vectors in place; assertNotEquals
		// then compares their values.
		for (PVector p : sketch.points)
			oldPoints.add(p.copy());
		click(sketch.bGenerate);
		assertNotSame(oldPoem, sketch.ls);
		assertNotEquals(oldPoints, sketch.points);
		assertNotEquals(shape, sketch.pColorS);
		assertNotEquals(canvas, sketch.pColorBG);

		// Unshifted, every pattern starts with a noun, pronoun or adjective
		boolean shifted = false;
		// At most 40 new poems are made, stopping at the first that opens with a verb, adverb or
		// preposition; the test fails if none does.
		for (int i = 0; i < 40 && !shifted; i++) {
			click(sketch.bGenerate);
			int first = sketch.ls.get(0).wordtype;
			shifted = first == DankSlam.WORDTYPE_VERB || first == DankSlam.WORDTYPE_ADVERB
					|| first == DankSlam.WORDTYPE_PREPOSITION;
		}
		assertTrue(shifted);
	}

	@Test @Order(12)
	void logoReturnsToTitle() throws Exception {
		explore();
		click(sketch.bTitleScreen);
		assertEquals(DankSlam.STATE_START, sketch.state);
		// The title screen hides the word fields, and starting the poem again shows them.
		assertFalse(fieldTakesKeys(0, sketch.menuPos.x));
		click(sketch.bStartNoInstructions);
		assertEquals(DankSlam.STATE_POEM, sketch.state);
		assertTrue(fieldTakesKeys(0, sketch.menuPos.x));
	}

	@Test @Order(13)
	void colourRules() {
		int black = sketch.color(0), white = sketch.color(255);
		assertEquals(white, sketch.getOppositeColor(black));
		assertEquals(black, sketch.getOppositeColor(white));
		// Red turns cyan; a dark red turns a lighter cyan
		assertEquals(sketch.color(0, 200, 200), sketch.getOppositeColor(sketch.color(200, 0, 0)));
		assertEquals(sketch.color(0, 230, 230), sketch.getOppositeColor(sketch.color(102, 0, 0)));
		// A fully bright red keeps its brightness
		assertEquals(sketch.color(0, 255, 255), sketch.getOppositeColor(sketch.color(255, 0, 0)));
		// Labels are black on light colours and white on dark ones
		assertEquals(sketch.color(0, 0, 0, 100), sketch.colorCheck(white, 100));
		assertEquals(sketch.color(255, 255, 255, 100), sketch.colorCheck(black, 100));
	}

	@Test @Order(14)
	void wordRules() {
		// Each letter maps to a word type in order. The eight characters give seven symbols, so
		// the trailing "x" adds none.
		DankSlam.LString poem = sketch.new LString("NAVaPp!x");
		int[] types = { DankSlam.WORDTYPE_NOUN, DankSlam.WORDTYPE_ADJECTIVE, DankSlam.WORDTYPE_VERB,
				DankSlam.WORDTYPE_ADVERB, DankSlam.WORDTYPE_PRONOUN, DankSlam.WORDTYPE_PREPOSITION,
				DankSlam.WORDTYPE_PUNCTUATION };
		assertEquals(types.length, poem.size());
		for (int i = 0; i < types.length; i++) {
			assertEquals(types[i], poem.get(i).wordtype);
			assertTrue(inDictionary(poem.get(i)));
		}
		// The last grid cell still picks a word inside the list
		DankSlam.LSymbol sym = poem.get(0);
		// Index grid.size() - 1 is the last grid cell.
		sym.newWord(sketch.grid.size() - 1);
		assertTrue(inDictionary(sym));
	}

	@Test @Order(15)
	void exitButtonEndsProgram() throws Exception {
		explore();
		DankSlam.Button b = sketch.bExit;
		mouse(MouseEvent.PRESS, b.x + b.w / 2, b.y + b.h / 2);
		// The release is posted without waiting for frames, because the sketch may stop drawing
		// once it exits.
		sketch.postEvent(new MouseEvent(null, 0, MouseEvent.RELEASE, 0, sketch.mouseX, sketch.mouseY, PApplet.LEFT, 1));
		long end = System.currentTimeMillis() + 10000;
		// Polls every 20 ms for up to 10 seconds for the exit flag.
		while (!exited && System.currentTimeMillis() < end)
			Thread.sleep(20);
		assertTrue(exited);
	}
}
