import controlP5.ControlEvent;
import controlP5.ControlP5;
import controlP5.Textfield;

import java.awt.Color;
import java.util.ArrayList;

import processing.core.PApplet;
import processing.core.PFont;
import processing.core.PImage;
import processing.core.PShape;
import processing.core.PVector;
import processing.data.IntList;
import processing.data.StringList;

public class DankSlam extends PApplet {
	// r/DankSlam main java processing file

	ArrayList<PVector> points = new ArrayList<PVector>();	// Designing the shape
	Shape s;												// Shape Object
	int numShapeSides = 7; 									// Number of sides shape has

	// Constant values for shape colour and background colour
	public static final  int COLOR_SHAPE = 1;
	public static final  int COLOR_BG = 2;

	int ellipseDiam = 50;
	int overEllipse = -1;

	/*** setting values for different types of words ***/
	public static final int WORDTYPE_ADJECTIVE = 0;
	public static final int WORDTYPE_ADVERB = 1;
	public static final int WORDTYPE_NOUN = 2;
	public static final int WORDTYPE_PREPOSITION = 3;
	public static final int WORDTYPE_PRONOUN = 4;
	public static final int WORDTYPE_VERB = 5;
	public static final int WORDTYPE_PUNCTUATION = 6;

	// Array defining the names of wordtypes
	public static final String[] WORDTYPES = { "Adjective", "Adverb", "Noun",
			"Preposition", "Pronoun", "Verb", "Punctuation" };

	ArrayList<Dictionary> dictionary; 	// ArrayList to hold collection of words
	LString ls; 						// LString variable to hold type of poem
	LString temp; 						// LString to hold a temporary poem
	LSymbol tempSym; 					// LSymbol variable holder
	int rSize; 							// Grid size
	int posX; 							// X Position
	ArrayList<PVector> grid; 			// Create grid array

	// Constants for game state
	final static int STATE_START = 1;
	final static int STATE_POEM = 2;
	int state = STATE_START;			// Default game state to the start screen

	PFont AmbleR;						// Amble rounded font
	PFont League;						// League gothic strength 150 font
	PFont tbAmble;						// Menu textfield font
	PFont Giverny;						// Start screen logo font
	PFont LeagueSmall;					// Start screen instruction font

	PImage arrowLeft;					// Arrow image
	PImage arrowRight;					// Arrow image

	PShape logo;						// Logo

	PVector menuPos; 					// Position vector for the menu
	final static int menuWidth = 350; 	// Width of the menu
	final static int offset = 25; 		// Offset from edge of screen
	boolean menuOut = true; 			// Is menu opened?

	ColorPicker colorPicker;			// Colour picker object
	ControlP5 cp5; 						// ControlP5 object

	int sidesCheck = numShapeSides; 	// Number of sides
	int pColorS = color(random(255), random(255), random(255)); 	// Shape colour
	int pColorBG = getOppositeColor(pColorS); 						// Background colour

	// Tells what mode the colour picker is in.
	// 0 = Colour of the shapes to be changed. 	1 = Background colour to be changed.
	int crosshairDraw = -1;
	boolean shapeBoxClicked = false; 	// Boolean to tell if shape box is clicked
	boolean bgBoxClicked = false; 		// Boolean to tell if background box is clicked

	// Crosshair images
	PShape crosshair;					// Crosshair
	PVector crosshairSPos; 				// Crosshair position for shape
	PVector crosshairBGPos; 			// Crosshair position for background

	int initial; 						// Temporary colour storage
	int opposite; 						// Storage for calculated complement

	Button bGenerate; 					// Generate new poem Button
	Button bSave; 						// Save current poem Button
	Button bColorS; 					// Shape colour picker
	Button bColorBG; 					// Background colour picker Button
	Button bExit; 						// Exit Button
	Button bMenuTab; 					// Menu tab Button

	Button bComplementS; 				// Shape colour complement Button
	Button bComplementBG; 				// Background colour complement Button

	Button bStartInstructions; 			// Start with instructions Button
	Button bStartNoInstructions; 		// Start without instructions Button
	Button bNext; 						// Next Button
	Button bTitleScreen;

	float leading = 50; 				// Poem text line height

	String newInput, tempString; 		// Inputed word and temperory word

	IntList boxYPos = new IntList();	// Y positions for text box input
	int c;

	boolean instructionsHide = false;				// Hide instructions
	int instructions = 0;				// Step through instructions

	StopWatchTimer t = new StopWatchTimer(); 		// Stopwatch countdown Timer

	public void setup() {
		s = new Shape();
		noFill();
		ellipseMode(CENTER);

		//Fill Dictionary ArrayList with words from the wordlists
		dictionary = new ArrayList<Dictionary>();

		// File names come from WORDTYPES plus "s", for example "Nouns". The list index must equal
		// the WORDTYPE_ constants, because LSymbol looks up dictionary.get(wordtype).
		for (String fn : WORDTYPES)
			dictionary.add(new Dictionary(fn + "s"));

		ls = newLString();

		// The grid step is width / 98. A width below 98 would make the step 0, and createGrid
		// would never finish.
		rSize = width / 98;			// Grid Size
		grid = new ArrayList<PVector>();  					// Grid arrayList

		createGrid();												// Create grid PVectors
		noStroke();

		/*** FONTS ***/
		AmbleR = createFont("Fonts/AmbleR.ttf", 32);
		tbAmble = createFont("Fonts/AmbleR.ttf", 22);
		League = createFont("Fonts/LeagueGothic-Regular.otf", 150);
		Giverny = createFont("Fonts/Giverny_02.ttf", 150);
		LeagueSmall = createFont("Fonts/LeagueGothic-Regular.otf", 26);
		textFont(AmbleR);

		menuPos = new PVector(width - menuWidth, 0); 				// Initial Menu Position
		colorPicker = new ColorPicker(300, 300);		// Colour picker

		cp5 = new ControlP5(this);

		// The range 5 to 10 must agree with the ten text fields and with the cases in setTextSize.
		cp5.addSlider("PoemLengthSlider")
			.setPosition(menuPos.x + offset, height - 250)
			.setSize(300, 20)
			.setRange(5, 10)
			.setSliderMode(1)
			.setColorActive(pColorS)
			.setColorBackground(pColorBG)
			.setColorForeground(pColorS)
			.setLabelVisible(false)
			.setValue(7);

		float tempYPos = 650;
		int ySize = 35;

		// Builds ten fields named Word0 to Word9, one for each possible slider value.
		// drawInputBoxes finds them by these names. Their y positions step by 35 from 650 to 965.
		for (int i = 0; i < 10; i++) {
			boxYPos.append( (int)tempYPos );

			newInput = ls.get(i).lword;

			cp5.addTextfield("Word" + i)
				.setPosition(menuPos.x + offset, boxYPos.get(i))
				.setSize(298, ySize)
				.setFont(tbAmble)
				.setAutoClear(false)
				.setValue(newInput)
				.setColor(255)
				.setColorBackground(0)
				.setCaptionLabel(" ")				// Hide the label with a blank caption
				.hide();
				tempYPos += ySize;
		}

		// Creating buttons for display
		bGenerate = new Button(300, 50);
		bSave = new Button(300, 50);
		bColorS = new Button(150, 75);
		bColorBG = new Button(150, 75);
		bExit = new Button(20, 20);
		bMenuTab = new Button(25, 75);
		bStartInstructions = new Button(200, 50);
		bStartNoInstructions = new Button(200, 50);
		bComplementS = new Button(25, 25);
		bComplementBG = new Button(25, 25);
		bNext = new Button(240, 50);
		bTitleScreen = new Button(85, 85);

		// Derives the shape colour from the background set in the field initialisers, so the two
		// start out as complements.
		pColorS = getOppositeColor(pColorBG);					// calculate opposite colour

		logo = loadShape("LogoAgain-03I-01.svg"); 				// Load logo image
		arrowRight = loadImage("Arrow.png");
		arrowLeft = loadImage("Arrow_2.png");

		crosshair = loadShape("Crosshair-03.svg");				// Load crosshair image
		// At -500 the crosshairs stay off screen until a colour is picked.
		crosshairSPos = new PVector(-500, -500);				// Position off screen initially
		crosshairBGPos = new PVector(-500, -500);				// Position off screen initially

	}

	public void draw() {
		switch (state) {
			case STATE_START:
				draw_STATE_START();
				break;
			case STATE_POEM:
				draw_STATE_POEM();
				break;
		}

	}

	/*** KEYPRESSES ***/
	public void keyPressed() {
		if (key == ESC) {
			// Escape - Exit program
			 exit();
		}

	}

	public void mouseReleased() {


		overEllipse = -1;

		// Check which button is clicked and do the task that's required

		// Check Button for Instructions
		if (bStartInstructions.buttonCheck()) {
			state = STATE_POEM;

			//Set shape and background colour to be different
			s.changeColourRandom(COLOR_SHAPE);
			s.changeColourRandom(COLOR_BG);

			newPoem();
			instructionsHide = false;
			instructions = 0;
		}
		// Check Button for no instructions
		else if (bStartNoInstructions.buttonCheck()) {
			state = STATE_POEM;

			//Set shape and background colour to be different
			s.changeColourRandom(COLOR_SHAPE);
			s.changeColourRandom(COLOR_BG);

			newPoem();
			instructionsHide = true;
		}
		/*** Instructions Update if step is required ***/
		if (bNext.buttonCheck()){
			instructions += 1;
		}
		/*** Colour Picker ***/

		// Check shape complement button
		if (bComplementS.buttonCheck()) {
			bComplementS.clicked = true;
			bComplementBG.clicked = false;
		}
		else
		// Check background complement button
		if (bComplementBG.buttonCheck()) {
			bComplementBG.clicked = true;
			bComplementS.clicked = false;
		}
		else
		if (bColorBG.buttonCheck()) {
			bComplementS.clicked = false;
		}
		else
		if (bColorS.buttonCheck()) {
			bComplementBG.clicked = false;
		}

		/**** Save button ****/
		if (bSave.buttonCheck() && state != STATE_START) {
			cursor(WAIT);									//Wait cursor while saving
			t.start(); 										// Start timer
			text(t.getElapsedTime(), mouseX, mouseY);
			animateMenu(); 									// Close menu

		}
		// Check "Generate Poem" button
		if (bGenerate.buttonCheck()) {
			//Set shape and background colour to be different
			s.changeColourRandom(COLOR_SHAPE);
			s.changeColourRandom(COLOR_BG);

			newPoem();
		}
		// Check Button return to title screen
		if (bTitleScreen.buttonCheck()) {
			state = STATE_START;
		}
		// Check "Exit" Button
		if (bExit.buttonCheck()) {
			// Escape - Exit program
			 exit();
		}


	}

	public void newPoem() {
			// populate appends, so the old points must be cleared first, or the shape would keep
			// growing.
			points.clear();							//Empty points list
			ls = newLString(); 						// Create new LString
			s.populate();

			redraw(); 		//  Redraw

	}

	public void mousePressed() {
		noFill();
		/*** checking  if over any of the ellipses ***/
		if (overEllipse == -1)
			s.checkOver();

		/*** Menu button clicked and open/close ***/

		if ((mouseX >= menuPos.x && mouseX <= menuPos.x + offset) || (mouseX > width - offset) || (bMenuTab.buttonCheck())) {
			animateMenu();
		}

	}

	public void mouseDragged() {
		// Dragging counts only left of the open menu's edge, whether the panel is open or closed.
		// Otherwise the handle is dropped.
		if (overEllipse != -1 && mouseX < width - menuWidth) {							// if menu is closed and over ellipse
			// Turns the mouse pixel into a row-major pixel index and scales it to the grid size.
			// Only the number of grid cells is used here, not their positions. For example, at
			// 1920x1080 the step is 19, giving a 102x57 grid of 5814 cells. Pixel (960, 540) is
			// index 1,037,760 of 2,073,600, which maps to about 2909.
			int num = (int) map(mouseX + mouseY * width, 0, width * height, 0, grid.size());	// map with current index of grid array

			tempSym = ls.get(overEllipse);
			tempSym.newWord(num);


			}
		 else {
			overEllipse = -1;
		}

	}

	private LString newLString() {

		// Five sentence patterns,
		//pick a random one, and return it

		String sentence = "";

		// Each letter becomes one word slot in LString: N noun, A adjective, V verb, a adverb, P
		// pronoun, p preposition. Every pattern is at least 40 slots long, so indices 0 to 9,
		// which the ten text fields read, always exist.
		String one = "NaVANpNaVANpNaVANpNaVANpNaVANpNaVANpNaVANpN";
		String two = "NVpANaVNVpANaVNVpANaVNVpANaVNVpANaVNVpANaV";
		String three = "PVAaNAVPVAaNAVPVAaNAVPVAaNAVPVAaNAVPVAaNAV";
		String four = "AANVaANAANVaANAANVaANAANVaANAANVaANAANVaAN";
		String five = "ANVapPAVapNpANVapPANANVapPAVapNpANVapPAN";

		// random(1, 6) returns a float in [1, 6), so the cast yields 1 to 5 and one case always
		// matches.
		int seed = (int) random(1, 6);

		switch (seed) {

		case 1:
			sentence = one;
			break;
		case 2:
			sentence = two;
			break;
		case 3:
			sentence = three;
			break;
		case 4:
			sentence = four;
			break;
		case 5:
			sentence = five;
			break;
		}

		// Starts the pattern at a random slot from 0 to 3. The rest is kept, since setup reads
		// indices 0 to 9 for the ten text fields.
		if(numShapeSides < 40){
			sentence = sentence.substring((int)random(0, 4));
		}


		return new LString(sentence);
	}

	/*** GRID ***/

	public void createGrid() {

		for (int i = 0; i < width; i += rSize) {
			for (int j = 0; j < height; j += rSize) {
				grid.add(new PVector(i, j));
			}
			posX = 0;
		}

	}

	// all other known event types are included in the EVENT enum within ControlP5.
	// this is used everytime a controller is changed by user.
	public void controlEvent(ControlEvent theEvent) {
		if (theEvent.isAssignableFrom(Textfield.class)) {
			println("controlEvent: accessing a string from controller '"
					+ theEvent.getName() + "': "
					+ theEvent.getStringValue());
		}



	}

	// an event from the controller named 'input' only,
	// in case you want to handle the input of a single input field.
	public void input(String theText) {
		// automatically receives results from controller input
		println("a textfield event for controller 'input' : " + theText);
	}

    class Button {
        float x;
        float y;
        float w;
        float h;
        int c;
        boolean clicked = false;
        boolean active = false;
        // Constructor
        Button( float w_, float h_) {
        	w = w_;
        	h = h_;
        }

        public void draw( float x_, float y_, int c_ ) {
            x = x_;
            y = y_;
            c = c_;

            fill(c);
            rect(x,y, w, h);

        }

        /**
         * Uses the bounds from the last draw call. An inactive button never reports a hit, even
         * where it was drawn before.
         */
        public boolean buttonCheck() {
           boolean result = false;
            	if (active == true)	{
			        if ( (mouseX >= x) && (mouseX <= x+w) && (mouseY >= y)  && (mouseY <= y+h) ) {
			        	result = true;
			        }

            	}
	        return result;
        }

        public void setStroke(int w, int c){
        	strokeWeight(w);
        	stroke(c);

        }
     }

    public class ColorPicker {
        float x, y;
        int pWidth, pHeight;
        PImage cpImage;

        public ColorPicker(int width, int height) {
        	this.pWidth = width;
        	this.pHeight = height;

        	cpImage = new PImage(width, height);

        	initialise();
        }

        private void initialise() {
        	int cw = pWidth - 30;

        	// draw the colour part
            for (int i = 0; i < cw; i++) {
            	// Each column is a hue. The three channels are cosines 120 degrees apart, each in
            	// the range 1 to 255, packed as RGB without alpha.
            	float nColorPercent = i / (float)cw;
            	float rad = (-360 * nColorPercent) * (PI / 180);
            	int nR = (int)(cos(rad) * 127 + 128) << 16;
            	int nG = (int)(cos(rad + 2 * PI / 3) * 127 + 128) << 8;
            	int nB = (int)(Math.cos(rad + 4 * PI / 3) * 127 + 128);

            	int nColor = nR | nG | nB;

            	// The top half blends from white to the hue and the bottom half from the hue to
            	// black.
            	setGradient(i, 0, pHeight / 2, 0xFFFFFF, nColor);
            	setGradient(i, (pHeight / 2), pHeight / 2, nColor, 0);
            }

            // draw black/white (saturation)
            drawRect(cw, 0, 30, pHeight / 2, 0xFFFFFF);
            drawRect(cw, pHeight / 2, 30, pHeight / 2, 0);

            // draw grey scale
            for (int j = 0; j < pHeight; j++){
            	// Grey falls from 255 in the top row to 0 in the last row. For example, with a
            	// height of 300, row 299 gives 0.
            	int g = 255 - (int)(j / (float)(pHeight - 1) * 255);
            	drawRect(pWidth - 30, j, 30, 1, color(g, g, g));
            }
         }


         private void setGradient(int x, int y, float w, int c1, int c2) {

             float deltaR = red(c2) - red(c1);
             float deltaG = green(c2) - green(c1);
             float deltaB = blue(c2) - blue(c1);

             for (int j = y; j < (y + w); j++) {
                 // Linear blend over w rows: row y gives c1, and row y + w - 1 comes just short of
                 // c2.
                 int c = color(red(c1)+(j-y)*(deltaR/w), green(c1)+(j-y)*(deltaG/w), blue(c1)+(j-y)*(deltaB/w));
                 cpImage.set(x, j, c);
             }
         }

         private void drawRect(int rx, int ry, int rw, int rh, int rc) {
             for(int i = rx; i < rx + rw; i++)  {
                 for(int j = ry; j < ry + rh; j++)  {
                	 cpImage.set(i, j, rc);
                 }
             }
         }

         // x and y are the top-left position
         public void render(float x, float y) {
             image(cpImage, x, y);
             shapeMode(CENTER);

             if (bColorS.clicked) {
             	if (colorPicker.check() && mousePressed) {

             		// Reads the colour from the screen pixel under the mouse, so the pick is
             		// whatever was drawn there, normally the picker image.
             		pColorS = get(mouseX, mouseY);
             		crosshairSPos.x = mouseX;
             		crosshairSPos.y = mouseY;


             	}
             }
             else
             if (bColorBG.clicked) {
             	if (colorPicker.check() && mousePressed) {

             		pColorBG = get(mouseX, mouseY);
             		crosshairBGPos.x = mouseX;
             		crosshairBGPos.y = mouseY;

             	}
             }
             shapeMode(CORNER);
         }

         public boolean check(){
        	 boolean result = false;

        	// With y left at its default 0, this accepts only rows 151 to 445 and only the columns
        	// left of the grey strip.
        	if ((mouseX >= (menuPos.x + offset) ) && (mouseX <= (menuPos.x + menuWidth) - 30) && (mouseY >= y + 151) && (mouseY <= 445) ) {
		        	result = true;
		        }

        	 return result;
         }

    }

    /*** LSTRING CLASS ***/

    class LString extends ArrayList<LSymbol> {

		LString(String str) {

			for (char c : str.toCharArray()) {
				switch (c) {
				case 'N':
					add(new LSymbol(WORDTYPE_NOUN));
					break;
				case 'A':
					add(new LSymbol(WORDTYPE_ADJECTIVE));
					break;
				case 'V':
					add(new LSymbol(WORDTYPE_VERB));
					break;
				case 'a':
					add(new LSymbol(WORDTYPE_ADVERB));
					break;
				case 'P':
					add(new LSymbol(WORDTYPE_PRONOUN));
					break;
				case 'p':
					add(new LSymbol(WORDTYPE_PREPOSITION));
					break;
				case '!':
					add(new LSymbol(WORDTYPE_PUNCTUATION));
					break;
				}
			}
		}

	}

    /*** LSYMBOL CLASS ***/

    class LSymbol {
		String lword;
		int wordtype;

		LSymbol(int wordtype, String lword) {
			this.wordtype = wordtype;
			this.lword = lword;
		}

		LSymbol(int wordtype) {
			this.wordtype = wordtype;
			lword = dictionary.get(wordtype).getRandom();
		}

		public void newWord(int num) {

			// Rescales the grid index to a word index. grid.get(0).x is 0 because the grid starts
			// at (0, 0). For example, 2909 of 5814 with a 1000-word list gives about 499, so
			// dragging lower or further right picks words further down the file.
			float wordNum = map(num, grid.get(0).x, grid.size(), 0, dictionary.get(wordtype).size() - 1);

			lword = dictionary.get(wordtype).getNewWord((int)wordNum);

		}

	}

    /*** DICTIONARY CLASS ***/

    class Dictionary {
		private StringList dict;

		Dictionary(String filename) {

			dict = new StringList(loadStrings("data/" + filename + ".txt"));

		}

		public int size() {
			return dict.size();
		}

		public String get(int i) {
			// trim removes surrounding whitespace, such as trailing carriage returns, from each
			// line.
			return dict.get(i).trim();
		}

		public String getRandom() {
			// random(size()) is below size(), so the cast gives a valid index. Each word file
			// needs at least one line.
			return dict.get((int) random(size())).trim();
		}

		public String getNewWord(int wordNum) {

			return dict.get(wordNum).trim();

		}

	}

    PVector tempPos = new PVector(0, 0);

    /*** SHAPE CLASS ***/

    class Shape {

    	Shape() {

			populate();
    	}

		public void draw() {

			// A PATH shape keeps the Bezier segments. The default GEOMETRY shape fails past ten vertices.
			PShape shape = createShape(PShape.PATH);
			shape.beginShape();
			shape.fill(pColorS);
			shape.noStroke();

			// The path runs through two plain vertices, then Bezier segments that consume points
			// in pairs, then the last two points. For example, with 7 points the Beziers use 2,3,4
			// and 4,5,6, and with 5 points they use only 2,3,4. At least four points are needed,
			// and the slider minimum of 5 ensures this.
			shape.vertex(points.get(0).x, points.get(0).y);
			shape.vertex(points.get(1).x, points.get(1).y);

			for (int i = 2; i < points.size() - 2; i += 2) {
				shape.bezierVertex(points.get(i).x, points.get(i).y,
						points.get(i + 1).x, points.get(i + 1).y,
						points.get(i + 2).x, points.get(i + 2).y);
			}
			shape.vertex(points.get(points.size() - 2).x, points.get(points.size() - 2).y);
			shape.vertex(points.get(points.size() - 1).x, points.get(points.size() - 1).y);

			shape.endShape();

			shape(shape, 0, 0);
		}

		// Draws a numbered circle around every point of the shape
		public void drawEllipses() {

			ellipseMode(CENTER);
			strokeWeight(1);
			stroke(255);

			for (int i = 0; i < points.size(); i++) {
				ellipse(points.get(i).x, points.get(i).y, ellipseDiam / 2, ellipseDiam / 2);
				textSize(16);
				fill(colorCheck(pColorBG, 100));
				text(i+1, points.get(i).x - 5, points.get(i).y + 5);

			}
		}


		public void populate() {
			overEllipse = -1;
			for (int i = 0; i < numShapeSides; i++){

				// Keeps each point 15 px from the left and top, clear of the open menu and at
				// least 85 px above the bottom.
				PVector temp = new PVector(random(15, width - menuWidth - 15), random(15, height - 85));
				points.add(temp);
			}
			points.trimToSize();
		}


		public void checkOver() {
			for (int i = 0; i < points.size(); i++) {

	    		// The hit area is a square reaching ellipseDiam (50 px) on each side, larger than
	    		// the drawn handle. The first matching point wins, and a miss on every point
	    		// leaves -1.
	    		if 	(mouseX >= points.get(i).x - ellipseDiam && mouseX <= points.get(i).x + ellipseDiam &&
	    			mouseY >= points.get(i).y - ellipseDiam && mouseY <= points.get(i).y + ellipseDiam  ){

	    				overEllipse = i;
	    				stroke(255);
	                	ellipse(points.get(i).x, points.get(i).y, ellipseDiam, ellipseDiam);

	            	break;
	            } else	{
	        	overEllipse = -1;
	        }
	  }

}

		// Change shape and background colour
		public void changeColourRandom(int colorChange) {
			if (colorChange == COLOR_SHAPE) {
				pColorS = color(random(255), random(255), random(255));
			}
			else
			if (colorChange == COLOR_BG) {
				pColorBG = color(random(255), random(255), random(255));
			}
		}

     }


    // STATE FUNCTIONS //////////////////////////////////////////////////


    public void draw_STATE_START() {
    	// Hides every ControlP5 controller on the title screen; drawMenu shows them again.
    	cp5.hide();
    	background(53, 86, 127);



		/**** Title Screen Stuff ****/
		textAlign(CENTER);

		shape(logo, (width / 2) - 308, 50);

		textSize(24);
		text("An interactive visual poetry machine", width / 2 , (height / 2) + 75);

		// (x, y, colour)
		bStartInstructions.draw((width / 2) + 50, height - 450, color(255, 125, 0));
		bFeedback(bStartInstructions);
		bStartNoInstructions.draw((width / 2) - 250, height - 450, color(255, 125, 0));
		bFeedback(bStartNoInstructions);
		fill(0);
		text("Explore", (width / 2) - 150, (height - 450)+ 32);
		text("Instructions", (width / 2) + 150, (height - 450) + 32);
		fill(255);
		text("EPILEPSY WARNING: CHANGING THE NUMBER OF WORDS MAY CAUSE A STROBE-LIKE EFFECT", (width / 2), height - 250);
		textSize(16);
		text("\u00a9Alex Example 2016", (width / 2), height - 70);

		// These flags are reset every frame, so buttons from the other screen cannot react to
		// clicks, even at their last drawn position.
		bStartInstructions.active = true;						// Enables buttons
		bStartNoInstructions.active = true;
		bGenerate.active = false;
		bSave.active = false;
		bColorS.active = false;
		bColorBG.active = false;
		bExit.active = false;
		bMenuTab.active = false;
		bComplementS.active = false;
		bComplementBG.active = false;
		bNext.active = false;
		bTitleScreen.active = false;
    }

    public void draw_STATE_POEM() {
    	bStartInstructions.active = false;
		bStartNoInstructions.active = false;
		bGenerate.active = true;
		bSave.active = true;
		bColorS.active = true;
		bColorBG.active = true;
		bExit.active = true;
		bMenuTab.active = true;
		bComplementS.active = true;
		bComplementBG.active = true;
		bNext.active = true;
		bTitleScreen.active = true;

			background(pColorBG);

			/*** check if over one of the ellipses ***/

				if (overEllipse != -1 && mousePressed) {
					points.get(overEllipse).x = mouseX;		//Update coordinates
					points.get(overEllipse).y = mouseY;
				}

			//************* Draw ************/
			s.draw();

			if (overEllipse != -1) {
				noFill();
				stroke(255);
				strokeWeight(1);
				ellipse(points.get(overEllipse).x, points.get(overEllipse).y, ellipseDiam, ellipseDiam);

				fill (colorCheck(pColorBG, 100));
				text(overEllipse + 1, points.get(overEllipse).x - 8, points.get(overEllipse).y - 10);
			}
			else
			if (mousePressed)
				s.drawEllipses();							// Draw outline of ellipses

			/*** Draw Menu over top if it is opened ***/
			drawMenu();

			drawPoem();

			drawInstructions(instructionsHide);

			// second() is 1 once between 1000 and 1999 ms have passed since the save button
			// started the timer. The menu was closed on that click, so the saved frame shows the
			// poem without the open panel. reset brings second() back to 0 so the save runs only
			// once, and animateMenu reopens the panel.
			if (t.second() == 1) {									// Stop timer at 1 sec then save the file
				t.stop();
				// saveFrame replaces the # run with the frame number, so each save gets its own
				// file.
				saveFrame("Saved Poems/Poem-########.jpg");
				t.reset();
				animateMenu();
				cursor(ARROW);								// Return cursor to default
			}

			logo.disableStyle();
			fill(colorCheck(pColorBG, 35));
			shape(logo, width - 200 - offset, 35, 100, 100);
			noTint();
			logo.enableStyle();
		}

    public void drawInstructions(boolean hide){
    	textFont(tbAmble);
		textSize(14);
		if (!hide){
		switch (instructions){

			case 0:
			fill(255);
			rect(width - menuWidth - 350, 425, 280, 250);

			fill(0);
			text("Welcome to r/DankSlam. \r\nr/DankSlam is an interactive visual poetry generator. \r\n",
					width - menuWidth - 330, 450, 220, 200);

			bNext.draw(width - menuWidth - 330, 600, pColorS);
			fill(colorCheck(pColorS, 85));
			textSize(20);
			text("Next", width - menuWidth - 233, 630);

			break;

			case 1:
			fill(255);
			rect(width - menuWidth - 350, 425, 280, 250);
			image(arrowLeft, width - menuWidth - 445, 450);

			fill(0);
			text("This is a shape. If you click the mouse you will see some circles pop up around it. \r\nThese circles are handles, click on one and give it a drag.",
					width - menuWidth - 330, 450, 220, 200);

			bNext.draw(width - menuWidth - 330, 600, pColorS);
			fill(colorCheck(pColorS, 85));
			textSize(20);
			text("Next", width - menuWidth - 233, 630);

			break;

			case 2:
			fill(255);
			rect(width - menuWidth - 350, 425, 280, 250);
			image(arrowLeft, width - menuWidth - 445, 450);
			fill(0);
			text("Moving the points of the shape affects the words in the poem.\r\nDid you notice? " +
				"Give it another go and see if you can write an interesting sentence.",
					width - menuWidth - 330, 450, 220, 200);

			bNext.draw(width - menuWidth - 330, 600, pColorS);
			fill(colorCheck(pColorS, 85));
			textSize(20);
			text("Next", width - menuWidth - 233, 630);
			break;
			case 3:
			fill(255);
			rect(width - menuWidth - 350, 425, 280, 250);
			image(arrowRight, width - menuWidth - 250, 450);
			fill(0);
			text("Click this button then click anywhere inside the colour picker to change the " +
			"shape colour. Note the line below to indicate the button is selected.",
					width - menuWidth - 330, 450, 220, 150);
			bNext.draw(width - menuWidth - 330, 600, pColorS);
			fill(colorCheck(pColorS, 85));
			textSize(20);
			text("Next", width - menuWidth - 233, 630);
			break;
			case 4:
			fill(255);
			rect(width - menuWidth - 350, 465, 280, 290);
			image(arrowRight, width - menuWidth - 250, 495);
			fill(0);
			text("Click this square to set the background colour to the complementary colour of the shape." +
			" Clicking the opposite button will deactivate the complement.",
					width - menuWidth - 330, 495, 220, 200);

			bNext.draw(width - menuWidth - 330, 680, pColorS);
			fill(colorCheck(pColorS, 85));
			textSize(20);
			text("Next", width - menuWidth - 233, 710);

			break;
			case 5:
			fill(255);
			rect(width - menuWidth - 350, 665, 280, 305);
			image(arrowRight, width - menuWidth - 250, 700);
			fill(0);
			text("Type in words to appear in these positions in the poem." +
			" Don't forget to press enter after typing.\r\n\r\nThe rest is up to you now, have fun and get creative.",
					width - menuWidth - 330, 700, 220, 200);
			bNext.draw(width - menuWidth - 330, 900, pColorS);
			fill(colorCheck(pColorS, 85));
			textSize(20);
			text("Finish", width - menuWidth - 233, 932);

			break;
			default:
			break;

		}

	}
}

	public void drawMenu() {
		cp5.show();
		noStroke();
		fill(50, 50, 50, 35);
		rect(menuPos.x, menuPos.y, menuWidth, height);

		bMenuTab.draw(menuPos.x - 25, menuPos.y + 150, color(50, 50, 50, 33));

		fill(colorCheck(pColorBG, 100));
		textSize(28);
		if (menuOut == false) {
			text("<", menuPos.x - 20, 195);
		}
		else if (menuOut == true) {
			text(">", menuPos.x - 20, 195);
		}

		colorPicker.render(menuPos.x + offset, 150);

		switch (crosshairDraw) {
			case 0:
				crosshair.disableStyle();
				shapeMode(CENTER);
				fill(255);
				shape(crosshair, crosshairSPos.x, crosshairSPos.y, 25, 25);
				shapeMode(CORNER);
				crosshair.enableStyle();
				break;
			case 1:
				crosshair.disableStyle();
				shapeMode(CENTER);
				fill(255);
				shape(crosshair, crosshairBGPos.x, crosshairBGPos.y, 25, 25);
				shapeMode(CORNER);
				crosshair.enableStyle();
				break;
		}

		logo.disableStyle();
		fill(colorCheck(pColorBG, 100));
		shape(logo, menuPos.x + 125, 35, 100, 100);
		noTint();
		logo.enableStyle();

		textSize(18);

		text("X", menuPos.x + menuWidth - 40, 25, 20, 23);
		bExit.draw(menuPos.x + menuWidth - 40, 25, color(255,255,255,0));

		// Check for clicking colour pickers
		fill(colorCheck(pColorBG, 100));
    	// Runs every frame while the mouse is held. A press outside both colour buttons and
    	// outside the picker clears the selection.
    	if (bColorS.buttonCheck() && mousePressed){
    		bColorS.clicked = true;
    		bColorBG.clicked = false;
    		crosshairDraw = 0;

    	}
    	else
    	if (bColorBG.buttonCheck() && mousePressed){
    		bColorBG.clicked = true;
    		bColorS.clicked = false;
    		crosshairDraw = 1;

    	}
		else
		if (colorPicker.check() == false && mousePressed) {
			bColorBG.clicked = false;
			bColorS.clicked = false;
		}

    	if (bColorS.clicked) {
    		rect(menuPos.x + offset, 525, 150, 5);

    	}
    	else
    	if (bColorBG.clicked) {
    		rect(menuPos.x + offset + 150, 525, 150, 5);

    	}
	    // (x, y, colour)
	    bColorS.draw(menuPos.x + offset, 450, pColorS);			//Shape colour button

	    // Text label for shape button and complement
    	fill(colorCheck(pColorS, 100));
	    text("Shape", menuPos.x + offset + 50, 450 + 25);

		bColorBG.draw(menuPos.x + offset + 150, 450, pColorBG);	//Background colour button
	    fill(colorCheck(pColorBG, 100));
	    text("Canvas", menuPos.x + offset + 150 + 50, 450 + 25);

	    bComplementS.draw(menuPos.x + offset + 0 + 5, 495, pColorBG);
	    bComplementBG.draw(menuPos.x + offset + 150 + 5, 495, pColorBG);

		bComplementBG.setStroke(2, pColorS);
	    	rect(bComplementBG.x, bComplementBG.y, bComplementBG.w, bComplementBG.h);

	    fill(pColorS);
	    noStroke();

	    // This is recomputed every frame while a complement box is ticked, so the paired colour
	    // follows any new pick.
	    if (bComplementS.clicked){
	    		rect(bComplementS.x + 5, bComplementS.y + 5, 15, 15);

	    		/*** initial colour is the colour of the shape
	    		 * opposite colour is set to the complementary colour ***/
	    		initial = pColorS;
	    		opposite = getOppositeColor(initial);
	    		pColorBG = opposite;				//Set background colour to calculated opposite colour
	    }
	    else
	    if (bComplementBG.clicked){
	    		rect(bComplementBG.x + 5, bComplementBG.y + 5, 15, 15);

				/*** initial colour is the colour of the background
				 * opposite colour is set to the complementary colour ***/
	    		initial = pColorBG;
	    		opposite = getOppositeColor(initial);
	    		pColorS = opposite;					//Set shape colour to calculated opposite colour
	    }


	    fill(colorCheck(pColorS, 100));
	    textSize(12);
	    text("Set Complement", menuPos.x + (offset * 2) + 0 + 12, 513);
	    fill(colorCheck(pColorBG, 100));
	    text("Set Complement", menuPos.x + (offset * 2) + 150 + 12, 513);

	    // Poem length slider
	    cp5.getController("PoemLengthSlider").setPosition(menuPos.x + offset, 610);
	    cp5.getController("PoemLengthSlider").setColorActive(pColorS);
	    cp5.getController("PoemLengthSlider").setColorBackground(pColorBG);
	    cp5.getController("PoemLengthSlider").setColorForeground(pColorS);

	   // The cast truncates the slider's float value to a whole word count.
	   numShapeSides = (int) cp5.getController("PoemLengthSlider").getValue();

	  textAlign(LEFT);
	  fill(colorCheck(pColorBG, 100));
	  textSize(16);
	  text("Number of Words: " + numShapeSides, menuPos.x + offset, 595);
	  textAlign(CENTER);

	  /*** Re populate if new side number is set ***/
	  if (sidesCheck != numShapeSides){
		  newPoem();
		  sidesCheck = numShapeSides;
	  }

	  drawInputBoxes();

	  textAlign(CENTER);
	  fill(pColorS);
	  bSave.draw(menuPos.x + offset, height - 200 + 15, pColorS);
	  bFeedback(bSave);
	  fill(255);
	  textSize(24);
	  fill(colorCheck(pColorS, 100));
	  text("Save", menuPos.x + 175, height - 150 - 3);

	  bGenerate.draw(menuPos.x + offset, height - 125 + 15, pColorS);
	  bFeedback(bGenerate);
	  fill(colorCheck(pColorS, 100));
	  textSize(24);
	  text("Generate New Poem", menuPos.x + 175, height - 75 - 3);

	  textSize(18);
	  fill(colorCheck(pColorBG, 100));
	  bTitleScreen.draw(menuPos.x + 125 + 8, 42, color(255, 255, 255, 0));

    } // drawMenu()


	public void drawInputBoxes(){

		// Hide controller if not needed
		for (int i = 0; i < 10; i++){
			// Hides the fields beyond the current word count, since the slider can shrink it.
			if (i > numShapeSides - 1)
			 cp5.getController("Word" + i).hide();

		}
		// Updating controller for use only if available
		for (int i = 0; i < numShapeSides; i++){

			((Textfield)cp5.getController("Word" + i)).setFont(tbAmble);
			cp5.getController("Word" + i).setPosition(menuPos.x + offset + 1, boxYPos.get(i));
			cp5.getController("Word" + i).setColorBackground(pColorBG);
			cp5.getController("Word" + i).setColorForeground(pColorBG);
			cp5.getController("Word" + i).setColorActive(pColorS);
			cp5.getController("Word" + i).show();

			((Textfield)cp5.getController("Word" + i)).setColor(pColorS);

			newInput = ls.get(i).lword;
			tempString = newInput;


			// While the field is not active it shows the poem's word. Otherwise the typed text
			// replaces that word in the poem.
			if (cp5.getController("Word" + i).isActive() == false) {
				((Textfield)cp5.getController("Word" + i)).setValue(newInput);
				((Textfield)cp5.getController("Word" + i)).setStringValue(newInput);
			}

			else ls.get(i).lword = cp5.getController("Word" + i).getStringValue();
		}

	}

	public void animateMenu() {
		if (menuOut == true) {
			// The panel slides by menuWidth minus offset, leaving a 25 px strip on screen as the
			// tab. The crosshairs move by the same amount in the same direction, so they stay over
			// the picker.
			menuPos.x = menuPos.x + (menuWidth - offset);
			menuOut = !menuOut;

			//Move crosshair along with the menu
			crosshairSPos.x = crosshairSPos.x + menuWidth;
			crosshairBGPos.x = crosshairBGPos.x + menuWidth;

		}
		else if (menuOut == false) {
			menuPos.x = menuPos.x - (menuWidth - offset);
			menuOut = !menuOut;

			//Move crosshair along with the menu
			crosshairSPos.x = crosshairSPos.x - menuWidth;
			crosshairBGPos.x = crosshairBGPos.x - menuWidth;
		}
	}

	public void bFeedback(Button button) {
		// Shades the button while it is held, as press feedback.
		if (mousePressed && button.buttonCheck()) {
			fill(colorCheck(pColorS, 80));
	  		rect(button.x, button.y, button.w, button.h);
	  		noFill();
	  	}
	}

	public int colorCheck(int c, int a){
		int result;
		// This compares whole packed colour ints rather than brightness. With equal alpha, red
		// outweighs green and green outweighs blue, so (101, 0, 0) counts as lighter than (100,
		// 100, 100). The result is always black or white with alpha a.
		if (c > color(100, 100, 100))
			result = color(0, 0, 0, a);
		else
			result = color(255, 255, 255, a);

		return result;
	}

	public int getOppositeColor(int c) {
		float[] hsv = new float[3];
		// Unpacks the red, green and blue bytes from the packed colour int and ignores alpha.
		// Color.HSBtoRGB below returns an opaque packed int, which Processing can use directly as
		// a colour.
		Color.RGBtoHSB(c >> 16 & 0xFF, c >> 8 & 0xFF, c & 0xFF, hsv);

		// Rotating the hue by half a turn gives the complement, for example hue 0.8 becomes 0.3.
		// Pure black (brightness 0) maps to white and pure white (brightness 1, saturation 0) to
		// black, while a fully bright hue keeps its brightness. Any other brightness below 0.5 is
		// raised by 0.5, so 0.3 becomes 0.8 and the complement stays visible against the original.
		hsv[0] = (hsv[0] + 0.5f) % 1f;

		if (hsv[2] == 0)
			return color(255);
		else if (hsv[2] == 1 && hsv[1] == 0)
			return color(0);
		else if (hsv[2] < 0.5f)
			hsv[2] += 0.5f;
		return Color.HSBtoRGB(hsv[0], hsv[1], hsv[2]);
	}

	public void setTextSize() {
		switch (numShapeSides) {
			// Fewer words get larger type so the poem fills the screen. The line spacing is always
			// the size plus 5.
			case 5: textSize(200); leading = 205; break;
			case 6: textSize(175); leading = 180; break;
			case 7: textSize(150); leading = 155; break;
			case 8: textSize(130); leading = 135; break;
			case 9: textSize(115); leading = 120; break;
			case 10: textSize(105); leading = 110; break;
		}
	}

	public void drawPoem() {
		fill(255);
		int xPos = 100;
		int yPos = 45;

		fill(colorCheck(pColorBG, 55));
		pushMatrix();

		// Rotates about the top-left corner by about 5.8 degrees. popMatrix below undoes it for
		// the rest of the frame.
		rotate(-PI / 31);								// Tilt the poem slightly
		for (int y = 0; y < numShapeSides; y++) {
			textAlign(LEFT);
			textFont(League);

			setTextSize();								// Dynamically change text size
			// The first baseline sits at 45 plus one line spacing, which keeps the top line's
			// capitals on screen.
			text(ls.get(y).lword, xPos, yPos + leading);
			yPos += leading;

		}

		textFont(AmbleR);
		noFill();
		popMatrix();


	}

	class StopWatchTimer {
	  int startTime = 0, stopTime = 0;
	  boolean running = false;

	  public void start() {
	    startTime = millis();
	    running = true;
	  }
	  public void stop() {
	    stopTime = millis();
	    running = false;
	  }
	  public int getElapsedTime() {
	    int elapsed;
	    if (running) elapsed = millis() - startTime;
	    else elapsed = stopTime - startTime;
	    return elapsed;
	  }
	  public void reset() {					// What to do reset timer
	    startTime = stopTime = 0;
	    running = false;

	  }
	  /**
	   * The value wraps every 60 seconds because of the modulo.
	   */
	  public int second() { return (getElapsedTime() / 1000) % 60; }
	  public int minute() { return (getElapsedTime() / (1000 * 60)) % 60; }
	  public int hour() { return (getElapsedTime() / (1000 * 60 * 60)) % 24; }
	}
    /**
     * fullScreen must be called in settings, before setup runs.
     */
    public void settings() {
        fullScreen();
    }
    static public void main(String[] passedArgs) {
    String[] appletArgs = new String[] { "--present", "--window-color=#666666", "--hide-stop", "DankSlam" };
    if (passedArgs != null) {
      PApplet.main(concat(appletArgs, passedArgs));
    } else {
      PApplet.main(appletArgs);
    }
  }
}
