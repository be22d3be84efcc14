/*
 * Tests Complex's parsing, display strings, n-th roots and pixel mapping directly. Complex shows
 * its parts only through strings and complexToPoint, so parts reads them back by mapping onto a
 * fine grid from 0 to 1. power multiplies those parts out, which lets a root's n-th power be
 * compared with z.
 */
package galsanix;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Point;

import org.junit.Test;

public class ComplexTest {
	/**
	 * 2^20 pixels per unit, so rounding costs each part at most about 5e-7.
	 */
	private static final int SCALE=1<<20;
	// The view ComplexRoots uses.
	private static final Complex TL=new Complex(-3.5,3.5),BR=new Complex(3.5,-3.5);

	/** Real and imaginary parts to within 1e-6, read through complexToPoint on a fine grid. */
	static double[] parts(Complex c) {
		// With tl=0 and br=1+i, x is round(re*2^20); for example, 1.5 gives 1572864, which reads
		// back as 1.5.
		Point p=c.complexToPoint(new Complex(0,0),new Complex(1,1),SCALE,SCALE,0,0);
		return new double[] {p.x/(double)SCALE,p.y/(double)SCALE};
	}

	/** w to the n-th power, as parts. */
	static double[] power(Complex w, int n) {
		double[] p=parts(w);
		double re=1,im=0;
		for (int j=0;j<n;j++) {
			// t holds the new real part, so the imaginary part is still computed from the old re.
			double t=re*p[0]-im*p[1];
			im=re*p[1]+im*p[0];
			re=t;
		}
		return new double[] {re,im};
	}

	@Test
	public void readsEveryAcceptedFormAndRefusesOtherText() {
		String[][] cases={{"2","2.00+0.00i"},{"-1.5","-1.50+0.00i"},{"i","0.00+1.00i"},{"-i","0.00-1.00i"},
			{"3i","0.00+3.00i"},{"1+2i","1.00+2.00i"},{"1-i","1.00-1.00i"},{"-0.5-2.25i","-0.50-2.25i"},
			{" 1 + 2 i ","1.00+2.00i"}};
		for (String[] c : cases) {
			assertEquals(c[0],c[1],new Complex(c[0]).display());
		}
		// Refused inputs are empty text, letters, a trailing sign, and digits after the i.
		for (String bad : new String[] {"","abc","1+","2i3"}) {
			try {
				new Complex(bad);
				fail("accepted "+bad);
			} catch (NumberFormatException e) {
			}
		}
	}

	@Test
	public void displayIsReadBack() {
		Complex z=new Complex(1.5,-2);
		assertEquals("1.50-2.00i",z.display());
		assertEquals(z.display(),new Complex(z.display()).display());
		assertEquals("2.50",z.displaymod());
		// |1.5-2i| = 2.5 and atan2(-2, 1.5) = -0.927.
		assertEquals("-0.93",z.displayarg());
	}

	@Test
	public void eachRootRaisedToNGivesZ() {
		for (Complex z : new Complex[] {new Complex(-2,2),new Complex(3,-1),new Complex(0,1)}) {
			double[] zp=parts(z);
			// n takes the values 2, 5, 8 and 11.
			for (int n=2;n<=11;n+=3) {
				for (int k=0;k<n;k++) {
					assertArrayEquals(zp,power(z.getNroot(n,k),n),1e-4);
				}
				double[] w0=parts(z.getNroot(n,0));
				// The principal root's argument is Arg(z)/n.
				assertEquals(Math.atan2(zp[1],zp[0])/n,Math.atan2(w0[1],w0[0]),1e-5);
			}
		}
		assertArrayEquals(new double[] {0,0},parts(new Complex(0,0).getNroot(3,2)),0);
	}

	@Test
	public void principalRootFollowsTheBranchOnTheNegativeRealAxis() {
		// Just above the negative axis Arg is near pi, so the root's argument is near pi/4; just
		// below it is near -pi, giving -pi/4.
		double[] above=parts(new Complex(-1,1e-3).getNroot(4,0));
		double[] below=parts(new Complex(-1,-1e-3).getNroot(4,0));
		assertEquals(Math.PI/4,Math.atan2(above[1],above[0]),1e-3);
		assertEquals(-Math.PI/4,Math.atan2(below[1],below[0]),1e-3);
		// -0i gives im = -0.0, which arg treats as 0, so Arg is pi.
		assertEquals("3.14",new Complex("-1-0i").displayarg());
	}

	@Test
	public void pixelsAndValuesMapBothWays() {
		Point zero=new Complex(0,0).complexToPoint(TL,BR,500,500,10,20);
		Point one=new Complex(1,0).complexToPoint(TL,BR,500,500,10,20);
		Point i=new Complex(0,1).complexToPoint(TL,BR,500,500,10,20);
		// At 500/7 pixels per unit, 0 lies 3.5 units from tl, which is 250 pixels, so it lands at
		// (10+250, 20+250).
		assertEquals(new Point(260,270),zero);
		assertEquals(zero.y,one.y);
		assertEquals(zero.x,i.x);
		assertTrue(one.x>zero.x);
		// y grows downward because br.im < tl.im, so i sits as far above 0 as 1 sits to its right.
		assertEquals(one.x-zero.x,zero.y-i.y);
		for (Point p : new Point[] {new Point(11,21),new Point(137,402),new Point(509,519)}) {
			// A pixel mapped to a value and back lands within one pixel of where it started.
			Point back=new Complex(TL,BR,500,500,10,20,p).complexToPoint(TL,BR,500,500,10,20);
			assertTrue(p+" came back as "+back,Math.abs(back.x-p.x)<=1&&Math.abs(back.y-p.y)<=1);
		}
	}
}
