/*
 * Builds a ComplexRoots and starts it on the Swing event thread before each test, then disposes it
 * after. Each test drives the app with the events a user's action would cause: presses and drags
 * on the canvas, text typed into the z field and confirmed, button and menu clicks, and answers to
 * the modal colour chooser. Actions go through edt, which waits for the event thread, so the
 * assertions that follow see the state each action left. Values are compared through
 * ComplexTest.parts and power.
 */
package galsanix;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;
import javax.swing.text.html.HTMLDocument;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Each use of the program through a real ComplexRoots, set going as main does, driven as a user's action reaches it. */
public class ComplexRootsTest {
	private ComplexRoots app;

	/**
	 * Blocks until r has run on the event thread; an assertion failing inside r reaches the test
	 * wrapped in InvocationTargetException, so the test still fails.
	 */
	private static void edt(Runnable r) throws Exception {
		SwingUtilities.invokeAndWait(r);
	}

	@Before
	public void start() throws Exception {
		edt(() -> {
			app=new ComplexRoots();
			app.init();
		});
	}

	@After
	public void stop() throws Exception {
		edt(() -> {
			// Disposes the app and its three frames so that no window of one test stays open into
			// the next.
			for (Window w : new Window[] {app,app.aFrame,app.hFrame,app.mFrame}) {
				w.dispose();
			}
		});
	}

	/**
	 * The click and drag tests treat the canvas centre as z=0, to within 0.03.
	 */
	private Point centre() {
		return new Point(app.rootPic.getWidth()/2,app.rootPic.getHeight()/2);
	}

	private void mouse(int id, Point p) throws Exception {
		// Only the drag carries the button-1-down modifier, as a real drag would; press and
		// release carry none.
		int mods=(id==MouseEvent.MOUSE_DRAGGED) ? MouseEvent.BUTTON1_DOWN_MASK : 0;
		edt(() -> app.rootPic.dispatchEvent(new MouseEvent(app.rootPic,id,0,mods,p.x,p.y,1,false,MouseEvent.BUTTON1)));
	}

	/** Paints the canvas over what img already holds and returns its pixels. */
	private int[] paint(BufferedImage img) throws Exception {
		// Painting straight into img needs no screen; pixels come back row by row, with a scan
		// width equal to the image width.
		edt(() -> app.rootPic.paintComponent(img.getGraphics()));
		return img.getRGB(0,0,img.getWidth(),img.getHeight(),null,0,img.getWidth());
	}

	private void type(String text) throws Exception {
		edt(() -> {
			app.zField.setText(text);
			// Fires the field's action listeners, as pressing Enter would, so the app reads the
			// text just set.
			app.zField.postActionEvent();
		});
	}

	private static void assertNear(Complex expected, Complex actual, double within) {
		assertArrayEquals(ComplexTest.parts(expected),ComplexTest.parts(actual),within);
	}

	/** Clicks item, then answers the modal colour chooser with c, or cancels it when c is null. */
	private void answer(JMenuItem item, Color c) throws Exception {
		// The click is queued rather than waited for, because the modal dialog it opens would hold
		// invokeAndWait until the dialog closed.
		SwingUtilities.invokeLater(item::doClick);
		JDialog dialog=null;
		// Polls every 50 ms, up to 100 times (about 5 s), for a showing JDialog; if none appears,
		// d is null.
		for (int tries=0;dialog==null&&tries<100;tries++) {
			Thread.sleep(50);
			for (Window w : Window.getWindows()) {
				if (w instanceof JDialog&&w.isShowing()) dialog=(JDialog)w;
			}
		}
		JDialog d=dialog;
		edt(() -> {
			if (c==null) {
				// Closing without pressing a button stands for a cancel.
				d.dispose();
			} else {
				((JColorChooser)d.getContentPane().getComponent(0)).setColor(c);
				d.getRootPane().getDefaultButton().doClick();
			}
		});
		// An empty task waited for after the answer, so that the work the click queued finishes
		// before the caller asserts.
		edt(() -> {});
	}

	@Test
	public void startShowsTheMainWindowWithZOneAndTenChoicesOfN() throws Exception {
		edt(() -> {
			assertTrue(app.aFrame.isShowing());
			assertEquals("Roots of a complex number",app.aFrame.getTitle());
			assertEquals("1.00+0.00i",app.zField.getText());
			// n is offered from 2 to 11, which makes ten items.
			assertEquals(10,app.nChoice.getItemCount());
			assertEquals("2",app.nChoice.getItemAt(0));
			assertEquals("11",app.nChoice.getItemAt(9));
		});
	}

	@Test
	public void clickBeforeShowRootsSetsZ() throws Exception {
		mouse(MouseEvent.MOUSE_PRESSED,centre());
		assertNear(new Complex(0,0),app.z,0.03);
	}

	@Test
	public void typedZIsTakenAndBadTextIgnored() throws Exception {
		type("-2+2i");
		Complex typed=app.z;
		assertEquals("-2.00+2.00i",app.zField.getText());
		// Neither text can be parsed, so z stays the same object and the field shows the last good
		// value again.
		for (String bad : new String[] {"abc",""}) {
			type(bad);
			assertSame(typed,app.z);
			assertEquals("-2.00+2.00i",app.zField.getText());
		}
	}

	@Test
	public void showRootsComputesTheRootsAndLabelAndFollowsN() throws Exception {
		type("-2+2i");
		edt(() -> {
			// Index 1 is n=3, since the items start at 2.
			app.nChoice.setSelectedIndex(1);
			app.Roots.doClick();
		});
		assertTrue(app.working);
		assertEquals(3,app.n);
		java.util.Set<String> distinct=new java.util.HashSet<>();
		for (int k=0;k<3;k++) {
			assertArrayEquals(ComplexTest.parts(app.z),ComplexTest.power(app.zRoot[k],3),1e-4);
			distinct.add(app.zRoot[k].display());
		}
		// Three different display strings mean no root was repeated.
		assertEquals(3,distinct.size());
		// For z=-2+2i, |z|=sqrt(8)=2.83 and Arg=3pi/4=2.36; the principal cube root has modulus
		// 8^(1/6)=1.41 and argument 2.36/3=0.79.
		assertEquals("|z|=2.83, Arg(z)=2.36. |w|=1.41, Arg(w)=0.79. ",app.infoLabel.getText());
		// Changing the choice alone recomputes n, the roots and the label; with n=4 the root has
		// modulus 8^(1/8)=1.30 and argument 0.59.
		edt(() -> app.nChoice.setSelectedIndex(2));
		assertEquals(4,app.n);
		assertArrayEquals(ComplexTest.parts(app.z),ComplexTest.power(app.zRoot[3],4),1e-4);
		assertEquals("|z|=2.83, Arg(z)=2.36. |w|=1.30, Arg(w)=0.59. ",app.infoLabel.getText());
	}

	@Test
	public void draggingTheDotMovesZOnlyFromNearTheDot() throws Exception {
		edt(() -> app.Roots.doClick());
		String before=app.infoLabel.getText();
		Point dot=app.rootPic.getZPoint();
		BufferedImage shown=new BufferedImage(app.rootPic.getWidth(),app.rootPic.getHeight(),BufferedImage.TYPE_INT_RGB);
		paint(shown);
		// A press 5 pixels right of and below the dot is close enough to grab it.
		mouse(MouseEvent.MOUSE_PRESSED,new Point(dot.x+5,dot.y+5));
		mouse(MouseEvent.MOUSE_DRAGGED,centre());
		mouse(MouseEvent.MOUSE_RELEASED,centre());
		assertNear(new Complex(0,0),app.z,0.03);
		// The roots follow the dragged z, and here n is 2.
		assertNear(app.z.getNroot(2,0),app.zRoot[0],1e-6);
		assertFalse(before.equals(app.infoLabel.getText()));
		BufferedImage fresh=new BufferedImage(shown.getWidth(),shown.getHeight(),BufferedImage.TYPE_INT_RGB);
		// Painting over the old picture gives the same pixels as painting on a blank image, so the
		// paint covers the whole canvas.
		assertArrayEquals(paint(fresh),paint(shown));
		Complex dropped=app.z;
		// 21 pixels from the dot, which now sits at the centre; a press here does not grab it, so
		// z stays the same object.
		Point far=new Point(centre().x+21,centre().y);
		mouse(MouseEvent.MOUSE_PRESSED,far);
		mouse(MouseEvent.MOUSE_DRAGGED,new Point(far.x+40,far.y+40));
		assertSame(dropped,app.z);
	}

	@Test
	public void resetSetsZBackToOneAndHidesTheRoots() throws Exception {
		type("3i");
		edt(() -> {
			app.Roots.doClick();
			app.Reset.doClick();
		});
		assertEquals("1.00+0.00i",app.z.display());
		assertFalse(app.working);
	}

	@Test
	public void sizeMenuSetsTheFontSize() throws Exception {
		JMenuItem[] items={app.bigItem,app.hugeItem,app.normItem};
		int[] sizes={18,22,14};
		for (int i=0;i<3;i++) {
			JMenuItem item=items[i];
			edt(item::doClick);
			assertEquals(sizes[i],app.Roots.getFont().getSize());
			assertEquals(sizes[i],app.zField.getFont().getSize());
		}
	}

	@Test
	public void coloursMenuTakesAChosenColourAndKeepsARefusedOne() throws Exception {
		// The chosen pink for high is not taken and high stays yellow; the cancelled foreground
		// stays black.
		answer(app.backItem,Color.pink);
		answer(app.foreItem,null);
		answer(app.highItem,Color.pink);
		answer(app.h2Item,Color.green);
		assertEquals(Color.pink,app.back);
		assertEquals(Color.black,app.fore);
		assertEquals(Color.yellow,app.high);
		assertEquals(Color.green,app.high2);
	}

	@Test
	public void helpShowsTheInstructionsInTheForegroundColourUntilClosed() throws Exception {
		answer(app.foreItem,new Color(50,0,100));
		edt(() -> app.helpItem.doClick());
		edt(() -> {
			assertTrue(app.hFrame.isShowing());
			HTMLDocument doc=(HTMLDocument)app.helpPane.getDocument();
			// Character 3 lies in the help text, and its foreground must be the colour just
			// chosen.
			Color shown=doc.getForeground(doc.getCharacterElement(3).getAttributes());
			assertEquals(new Color(50,0,100),shown);
			assertTrue(app.helpPane.getText().contains("principal root"));
			app.HClose.doClick();
			assertFalse(app.hFrame.isShowing());
		});
	}

	@Test
	public void alertShowsTheMessageUntilClosed() throws Exception {
		edt(() -> {
			// The message is set directly before alert is called.
			app.message="Check the value of z";
			app.alert();
			assertTrue(app.mFrame.isShowing());
			assertTrue(app.mPane.getText().contains("Check the value of z"));
			app.MClose.doClick();
			assertFalse(app.mFrame.isShowing());
		});
	}

	@Test
	public void exitDisposesBothFrames() throws Exception {
		edt(() -> {
			app.exitItem.doClick();
			assertFalse(app.aFrame.isDisplayable());
			assertFalse(app.isDisplayable());
		});
	}
}
