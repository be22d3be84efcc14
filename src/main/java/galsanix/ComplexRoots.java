/*
 * Builds a Swing window that plots a complex number z on a canvas together with its n-th roots,
 * for n from 2 to 11. The user picks z by clicking, dragging or typing. Every handler changes
 * shared fields (z, working, dragging, the colours, the size choice) and then calls update(),
 * which recomputes the roots with Complex.getNroot and pushes all state into the RootCanvas before
 * repainting. The visible main window is aFrame, and separate frames hold help text and messages.
 * init() must run first, because it builds every component the handlers touch.
 */
package galsanix;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

/**
 * Acts as the single listener for its own buttons, list, text field, menu items, canvas mouse
 * events and frame resize or visibility events, telling sources apart by comparing
 * event.getSource() with each component.
 */
public class ComplexRoots extends JFrame implements ActionListener,ItemListener,MouseListener,MouseMotionListener,KeyListener,ComponentListener {
	Graphics g;
	Cursor hand,def;
	Character upC,downC,rightC,leftC,pi;
	JButton Reset,HClose,MClose,Roots;
	JLabel zLabel, nLabel, infoLabel;
	JTextField zField;
	JComboBox<String> nChoice;
	JPanel acontrol;
	JEditorPane helpPane,mPane;
	JMenuBar mBar;
	JMenu fileMenu,helpMenu,sizeMenu,colMenu;
	JMenuItem exitItem,helpItem,normItem,bigItem,hugeItem,backItem,foreItem,highItem,h2Item;
	JFrame aFrame,hFrame,mFrame;
	JColorChooser tcc;
	RootCanvas rootPic;
	Font f1,f2;
	/**
	 * sizeChosen is 1, 2 or 3; oldgetX and oldgetY hold the screen point that a drag must start
	 * near.
	 */
	int sizeChosen,oldgetX,oldgetY,n;

	Complex z,one,zero;
	/**
	 * Has 12 slots, and the n list offers at most 11, so index n-1 always fits.
	 */
	Complex [] zRoot=new Complex [12];
	/**
	 * Set once in init to (-3.5,3.5) and (3.5,-3.5) and passed to rootPic.setPosition on every
	 * update.
	 */
	Complex tl,br;

	/**
	 * working turns on with Show Roots and off with Reset. While it is on, a press no longer moves
	 * z but may start a drag, and dragging stays true until the release.
	 */
	boolean working,dragging;
	Color  back,fore,high,high2;
	/**
	 * message holds the HTML last built by addHelp and is reused by alert; tCol is the foreground
	 * colour as six hex digits, rebuilt by colours().
	 */
	String message, rootInfo, tCol;

	public static void main(String[] args) {
		new ComplexRoots().init();
	}

	/**
	 * The order of steps matters here. Default colours come first because the canvas and the
	 * colour chooser take them. initframe then creates the controls that fonts(), colours() and
	 * update() need. update() runs last, between hiding and showing aFrame, so the window first
	 * appears with roots already computed.
	 */
	public void init() {
		g=getGraphics();
		upC='\u21D1';
		downC='\u21D3';
		rightC='\u21D2';
		leftC='\u21D0';
		one=new Complex (1,0);
		zero=new Complex (0,0);
		z=one;
		n=2;
		working=false;
		dragging=false;
		pi = '\u03C0';
		hand=new Cursor(Cursor.HAND_CURSOR);
		def= new Cursor(Cursor.DEFAULT_CURSOR);
		tl=new Complex (-3.5,3.5);
		br=new Complex (3.5,-3.5);
		
		initChoices();
		message="Hello";
		
		aFrame=new JFrame("Roots of a complex number");
		aFrame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		hFrame=new JFrame("Information");
		helpPane=new JEditorPane();
		helpPane.setEditable(false);
		helpPane.setContentType("text/html");
		hFrame.getContentPane().add(new JScrollPane(helpPane));
		hFrame.setSize(700,500);
		hFrame.setResizable(true);
		hFrame.setVisible(false);
		hFrame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		
		f1=new Font("SansSerif", Font.BOLD, 14);
		f2=new Font("SansSerif", Font.PLAIN, 14);
		getContentPane().setBackground(back);
		
		HClose=new JButton ("Close");
		HClose.setMnemonic('c');
		HClose.addActionListener(this);
		MClose=new JButton ("Close");
		MClose.setMnemonic('c');
		MClose.addActionListener(this);
		// Uses back and high, so initChoices above must already have run.
		rootPic=new RootCanvas(back,high);
		rootPic.setPosition(tl, br);
		
		initframe();
		fonts();
		colours();
		// Resize and show events on these frames resize the canvas and redraw, and hiding mFrame
		// or hFrame disposes it.
		getContentPane().addComponentListener(this);
		mFrame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		aFrame.addComponentListener(this);
		mFrame.addComponentListener(this);
		hFrame.addComponentListener(this);
		hFrame.getContentPane().add("South",HClose);
		mFrame.getContentPane().add("South",MClose);

		addMouseListener(this);
		rootPic.addMouseListener(this);
		rootPic.addMouseMotionListener(this);

		aFrame.setVisible(false);
		update();
		aFrame.setVisible(true);
	}

	public void mouseClicked(MouseEvent e){
	}

	public void mouseEntered(MouseEvent e){
	}

	public void mouseExited(MouseEvent e){
	}

	/**
	 * Before Show Roots, a press anywhere sets z to that point. After it, a press starts a drag
	 * only if its city-block distance from the stored point is under 20 pixels. With the stored
	 * point at (100,100), a press at (110,105) gives 10+5=15 and starts a drag, while (115,110)
	 * gives 25 and does nothing.
	 */
	public void mousePressed(MouseEvent e){
		if (!working) {
			Point xy=new Point (e.getX(),e.getY());
			z=rootPic.getZed(xy);
			update();
		}
		if (working && (Math.abs(e.getX()-oldgetX)+Math.abs(e.getY()-oldgetY)<20)) {
			dragging=true;
			rootPic.setCursor(hand);
			oldgetX=e.getX();
			oldgetY=e.getY();
		}
	}

	/**
	 * Storing the release point lets the next drag start where the last one left z.
	 */
	public void mouseReleased(MouseEvent e){
		dragging=false;
		rootPic.setCursor(def);
		oldgetX=e.getX();
		oldgetY=e.getY();
	}

	/**
	 * z moves only when the press began a drag, so holding a button elsewhere and moving changes
	 * nothing.
	 */
	public void mouseDragged(MouseEvent e){
		if (dragging) {
			Point xy=new Point (e.getX(),e.getY());
			z=rootPic.getZed(xy);
			update();
		}
	}

	public void mouseMoved(MouseEvent e){
	}

	/**
	 * Closing the help or message frame with the window control lands here, and aFrame is hidden
	 * and shown around update() to redraw it.
	 */
	public void componentHidden(ComponentEvent e){
		if (e.getSource()==mFrame) {
			mFrame.dispose();
			aFrame.setVisible(false);
			update();
			aFrame.setVisible(true);
		}
		if (e.getSource()==hFrame) {
			hFrame.dispose();
			aFrame.setVisible(false);
			update();
			aFrame.setVisible(true);
		}
	}

	public void componentMoved(ComponentEvent e){
		update();
	}

	/**
	 * The canvas is told of the new size before update() redraws it.
	 */
	public void componentResized(ComponentEvent e){
		rootPic.reSize();
		update();
	}

	public void componentShown(ComponentEvent e){
		rootPic.reSize();
		update();
	}

	public void keyTyped(KeyEvent event) {}

	public void keyReleased(KeyEvent event) {}

	/**
	 * Any key redraws.
	 */
	public void keyPressed (KeyEvent event) {
		update();
	}

	/**
	 * Each branch tests one source, so an event runs at most one branch. Most branches end by
	 * calling update().
	 */
	public void actionPerformed (ActionEvent event) {
		if(event.getSource()== Roots) {
			// Records the screen point of z as the drag anchor and switches working mode on.
			Point xy=rootPic.getZPoint();
			zField.setText(z.display());
			n=nChoice.getSelectedIndex()+2;
			working=true;
			oldgetX=xy.x;
			oldgetY=xy.y;
			update();
		}
		if(event.getSource()== Reset) {
			z=one;
			n=1;
			rootPic.setCursor(def);
			working=false;
			dragging=false;
			update();
		}
		if (event.getSource()==zField) {
			Complex oldz=z;
			try{
				// If the text cannot be parsed, z keeps its old value, and update() then writes
				// that value back into the field.
				z=new Complex(zField.getText());
			}catch(Exception  e){
				z=oldz;
			}
			update();
		}
		if(event.getSource()== HClose) {
			hFrame.dispose();
			aFrame.setVisible(false);
			update();
			aFrame.setVisible(true);
		}
		if(event.getSource()== MClose) {
			mFrame.dispose();
			update();
		}
		if(event.getSource()== exitItem) {
			dispose();
			aFrame.dispose();
			repaint();
		}
		if(event.getSource()== helpItem) {
			addHelp();
			hFrame.setVisible(true);
		}
		// Size codes 1, 2 and 3 give 14, 18 and 22 point fonts in setSize, and fonts() then
		// applies them to the controls.
		if(event.getSource()== normItem ) {
			sizeChosen=1;
			setSize(sizeChosen);
			fonts();
			update();
		}
		if(event.getSource()== bigItem ) {
			sizeChosen=2;
			setSize(sizeChosen);
			fonts();
			update();
		}
		if(event.getSource()== hugeItem ) {
			sizeChosen=3;
			setSize(sizeChosen);
			fonts();
			update();
		}
		if(event.getSource()== backItem ) {
			colChoice(1);
		}
		if(event.getSource()== foreItem ) {
			colChoice(2);
		}
		if(event.getSource()== highItem) {
			colChoice(3);
		}
		if(event.getSource()== h2Item) {
			colChoice(4);
		}
	}

	/**
	 * Keeps the old colour if the dialog is cancelled (null) or the pick would clash. A new
	 * background must differ from all three other colours, while each other colour only has to
	 * differ from the background. With the defaults, for example, choosing yellow as the
	 * background matches the highlight and is refused, so white stays.
	 */
	public void colChoice(int colCh) {
		Color oldHigh=high;
		Color oldBack=back;
		Color oldFore=fore;
		Color oldh2=high2;
		switch (colCh) {
		case 1:
			//background colour
			back=tcc.showDialog(this,"Background Colour",back);
			if (back==null||back.equals(high)||back.equals(fore)||back.equals(high2)) {
				back=oldBack;
			}
			break;
		case 2:
			//foreground colour
			fore=tcc.showDialog(this,"Foreground Colour",fore);
			if (fore==null||fore.equals(back)) {
				fore=oldFore;
			}
			break;
		case 3:
			//Highlight colour
			high=tcc.showDialog(this,"Highlight Colour",high);
			if (high==null||high.equals(back)) {
				high=oldHigh;
			}
			break;
		case 4:
			//2nd highlight colour
			high2=tcc.showDialog(this,"2nd Highlight Colour",high2);
			if (high2==null||high2.equals(back)) {
				high2=oldh2;
			}
			break;
		}
		colours();
		update();
	}

	/**
	 * Any change to the list redraws at once, and update() reads the new selection itself.
	 */
	public void itemStateChanged(ItemEvent event) {
		if (event.getSource()==nChoice){
			n=nChoice.getSelectedIndex()+1;
			update();
			aFrame.getContentPane().repaint();
		}
	}

	/**
	 * n comes from the list, where index 0 gives 2 and index 9 gives 11. Roots 0 to n-1 are
	 * written into zRoot. Slots beyond n, left from an earlier larger n, stay in the array. Only
	 * in working mode does the info label show the modulus and argument of z and of root number 0.
	 */
	private void update() {
		rootPic.setPosition(tl,br);
		rootPic.setZed(z);
		zField.setText(z.display());
		rootPic.setWorking(working);
		n=nChoice.getSelectedIndex()+2;
		rootPic.setNumber(n);
		for(int i=0;i<n;i++) {
			zRoot[i]=z.getNroot(n,i);
		}
		rootPic.setRoots(zRoot);
		if (working) {
			rootInfo="|z|="+z.displaymod()+", Arg(z)="+z.displayarg()+". ";
			rootInfo=rootInfo+"|w|="+zRoot[0].displaymod()+", Arg(w)="+zRoot[0].displayarg()+". ";
			infoLabel.setText(rootInfo);
		}
		aFrame.getContentPane().repaint();
	}

	/**
	 * Each item registers this frame as its listener, so actionPerformed needs a branch for each
	 * item, and mBar must already exist.
	 */
	private void initmenu() {
		fileMenu=new JMenu("File");
		fileMenu.setMnemonic('f');
		fileMenu.setToolTipText("help here");
		mBar.add(fileMenu);
		exitItem=new JMenuItem("Exit",'x');
		exitItem.addActionListener(this);
		fileMenu.add(exitItem);
		
		sizeMenu=new JMenu("Size");
		sizeMenu.setMnemonic('s');
		sizeMenu.setToolTipText("Choose preferred size");
		mBar.add(sizeMenu);
		normItem=new JMenuItem("Normal",'n');
		normItem.addActionListener(this);
		sizeMenu.add(normItem);
		bigItem=new JMenuItem("Large",'l');
		bigItem.addActionListener(this);
		sizeMenu.add(bigItem);
		hugeItem=new JMenuItem("Largest",'g');
		hugeItem.addActionListener(this);
		sizeMenu.add(hugeItem);

		colMenu=new JMenu("Colours");
		colMenu.setMnemonic('c');
		colMenu.setToolTipText("Choose preferred colours");
		mBar.add(colMenu);
		backItem=new JMenuItem("Background",'b');
		backItem.addActionListener(this);
		colMenu.add(backItem);
		foreItem=new JMenuItem("Foreground",'f');
		foreItem.addActionListener(this);
		colMenu.add(foreItem);
		highItem=new JMenuItem("Highlight",'h');
		highItem.addActionListener(this);
		colMenu.add(highItem);
		// Its mnemonic is the key code for the digit 2.
		h2Item=new JMenuItem("2nd highlight",KeyEvent.VK_2);
		h2Item.addActionListener(this);
		colMenu.add(h2Item);
		
		helpMenu=new JMenu("Help");
		helpMenu.setMnemonic('h');
		helpMenu.setToolTipText("Instructions");
		mBar.add(helpMenu);
		helpItem=new JMenuItem("Help",'h');
		helpItem.addActionListener(this);
		helpMenu.add(helpItem);
	}

	/**
	 * Calls initmenu first, because the menus are added to mBar, which is created just above.
	 */
	private void initframe() {
		mBar = new JMenuBar(); 
		initmenu();
		acontrol = new JPanel();
		acontrol.setLayout(new BoxLayout(acontrol, BoxLayout.X_AXIS));
		aFrame.getContentPane().setBackground(Color.white);
		aFrame.setResizable(true);
		aFrame.setSize(900,600);
		aFrame.setJMenuBar(mBar);
		aFrame.addMouseListener(this);
		aFrame.getContentPane().setLayout(new BorderLayout()); 
		mFrame=new JFrame("Message");
		mPane=new JEditorPane();
		mPane.setEditable(false);
		mPane.setContentType("text/html");
		mFrame.getContentPane().add(new JScrollPane(mPane));
		mFrame.setSize(400,200);
		mFrame.setVisible(false);
		// Created with the current background, so initChoices must have run before this.
		tcc=new JColorChooser(back);
		tcc.setBorder(BorderFactory.createTitledBorder("Choose Colour"));
		//Add buttons etc. to acontrol, then add to appropriate frame.
		Reset =new JButton ("Reset");
		Reset.addActionListener(this);
		Reset.setMnemonic('r');
		Roots =new JButton ("Show Roots");
		Roots.addActionListener(this);
		Roots.setMnemonic('o');
		nLabel =new JLabel ("n=", JLabel.RIGHT);
		infoLabel=new JLabel ("");
		nChoice=new JComboBox<>();
		// The items read 2 to 11, so selected index i means n = i + 2.
		for (int i=0;i<10;i++) {
			nChoice.addItem(Integer.toString(i+2));
		}
		nChoice.addItemListener(this);
		zLabel =new JLabel ("z=", JLabel.RIGHT);
		zField =new JTextField (8);
		zField.addActionListener(this);
		acontrol.add(nLabel);
		acontrol.add(nChoice);
		acontrol.add(zLabel);
		acontrol.add(zField);
		acontrol.add(infoLabel);
		acontrol.add(Roots);
		acontrol.add(Reset);
		aFrame.getContentPane().add("South", acontrol);
		aFrame.getContentPane().add("Center",rootPic);
	}

	/**
	 * Wraps message in HTML that sets the text colour from tCol and adds big when the size code is
	 * not 1, then shows it in mFrame.
	 */
	public void alert () {
		String message2;
		if (sizeChosen==1) {
			message2="<html><FONT COLOR="+tCol+">";
		} else {
			message2="<html><FONT COLOR="+tCol+"><big>";
		}
		message2=message2+message;
		if (sizeChosen==1) {
			message2=message2+"</p></html>";
		} else {
			message2=message2+"</p></big></html>";
		}
		mPane.setText(message2);
		mFrame.setVisible(true);
	}

	private void initChoices() {
		back=Color.white;
		high=Color.yellow;
		fore=Color.black;
		high2=Color.red;
		sizeChosen=1;
	}

	/**
	 * Maps a one-letter code to a colour. '0' gives black, and any unlisted character falls back
	 * to white.
	 */
	private Color setColour(char c) {
		Color result;
		switch (c) {
		case 'r': result=Color.red; break;
		case 'g': result=Color.green; break;
		case 'y': result=Color.yellow; break;
		case 'b': result=Color.blue; break;
		case 'p': result=Color.pink; break;
		case 'o': result=Color.orange; break;
		case 'm': result=Color.magenta; break;
		case 'c': result=Color.cyan; break;
		case 'w': result=Color.white; break;
		case 'n': result=new Color (50,0,100); break;
		case '0': result=Color.black; break;
		default: result=Color.white; break;
		}
		return(result);
	}

	/**
	 * A private one-argument overload, separate from JFrame's setSize methods. Codes outside 1 to
	 * 3 act like 1, and it calls colours() afterwards.
	 */
	private void setSize (int s) {
		switch (s) {
		case 1: f1=new Font("SansSerif", Font.BOLD, 14);f2=new Font("SansSerif", Font.PLAIN, 14);break;
		case 2: f1=new Font("SansSerif", Font.BOLD, 18);f2=new Font("SansSerif", Font.PLAIN, 18);break;
		case 3: f1=new Font("SansSerif", Font.BOLD, 22);f2=new Font("SansSerif", Font.PLAIN, 22);break;
		default: f1=new Font("SansSerif", Font.BOLD, 14);f2=new Font("SansSerif", Font.PLAIN, 14);break;
		}
		colours();
	}

	/**
	 * Pushes the four colours to the frames, panes and canvas, then builds tCol as RRGGBB in
	 * lowercase hex with each channel padded to two digits. A foreground of (5,200,255) gives 05,
	 * c8 and ff, so tCol becomes 05c8ff.
	 */
	private void colours () {
		getContentPane().setBackground(back);
		aFrame.getContentPane().setBackground(back);
		hFrame.getContentPane().setBackground(back);
		getContentPane().setForeground(fore);
		aFrame.getContentPane().setForeground(fore);
		hFrame.getContentPane().setForeground(fore);
		helpPane.setBackground(back);
		mPane.setBackground(back);
		rootPic.setBack(back);
		rootPic.setFore(fore);
		rootPic.setHigh(high);
		rootPic.setHigh2(high2);
		String sCol;
		int c=fore.getRed();
		sCol=Integer.toString(c,16);
		if (sCol.length()==1) sCol="0"+sCol;
		tCol=sCol;
		c=fore.getGreen();
		sCol=Integer.toString(c,16);
		if (sCol.length()==1) sCol="0"+sCol;
		tCol=tCol+sCol;
		c=fore.getBlue();
		sCol=Integer.toString(c,16);
		if (sCol.length()==1) sCol="0"+sCol;
		tCol=tCol+sCol;
	}

	/**
	 * Bold f1 goes on the buttons, menus, labels, list and panes, and plain f2 only on aFrame's
	 * content pane.
	 */
	private void fonts () {
		HClose.setFont(f1);
		MClose.setFont(f1);
		Reset.setFont(f1);
		Roots.setFont(f1);
		fileMenu.setFont(f1);
		exitItem.setFont(f1);
		sizeMenu.setFont(f1);
		colMenu.setFont(f1);
		helpMenu.setFont(f1);
		helpItem.setFont(f1);
		normItem.setFont(f1);
		bigItem.setFont(f1);
		hugeItem.setFont(f1);
		backItem.setFont(f1);
		foreItem.setFont(f1);
		highItem.setFont(f1);
		h2Item.setFont(f1);
		aFrame.getContentPane().setFont(f2);
		helpPane.setFont(f1);
		mPane.setFont(f1);
		nLabel.setFont(f1);
		zField.setFont(f1);
		zLabel.setFont(f1);
		infoLabel.setFont(f1);
		nChoice.setFont(f1);
	}
	
	/**
	 * Rebuilds the help HTML in the current text colour and size. Setting the caret to 0 scrolls
	 * the pane back to the top.
	 */
	public void addHelp () {
		if (sizeChosen==1) {
			message="<html><FONT COLOR="+tCol+">";
		} else {
			message="<html><FONT COLOR="+tCol+"><big>";
		}
		message=message+"This applet allows you to explore roots of complex numbers.";
		message=message+"<ul>";
		message=message+"<li>Click on a point or enter a complex number in the editbox labelled 'z'.</li>";
		message=message+"<li>Choose the numebr of roots from the list labelled 'n'.";
		message=message+"<li>Pressing 'Roots' buttom to show the roots.";
		message=message+"<li>The principal root is shown in a different colour from the rest.</li>";
		message=message+"<li>Dragging the point will show how the roots chsnge as it moves.</li>";
		message=message+"</ul>";
		if (sizeChosen==1) {
			message=message+"</p></html>";
		} else {
			message=message+"</p></big></html>";
		}
		helpPane.setText(message);
		helpPane.setCaretPosition(0);
	}

}
