package galsanix;

import java.awt.Point;
import java.util.Locale;

/**
 * A complex number re+im*i, with the plot mapping, n-th roots and text forms the frame and the
 * canvas use.
 */
public class Complex {
	private final double re,im;

	public Complex (double re, double im) {
		this.re=re;
		this.im=im;
	}

	/**
	 * Reads 2, -1.5, i, -i, 3i, 1+2i, 1-i or -0.5-2.25i, spaces ignored. Other text throws
	 * NumberFormatException.
	 */
	public Complex (String text) {
		String s=text.replaceAll("\\s","");
		if (s.endsWith("i")) {
			// The imaginary part starts at the last sign after the first character, else at 0.
			int k=Math.max(0,Math.max(s.lastIndexOf('+'),s.lastIndexOf('-')));
			String imText=s.substring(k,s.length()-1);
			re=(k==0) ? 0 : Double.parseDouble(s.substring(0,k));
			im=(imText.isEmpty()||imText.equals("+")) ? 1 : imText.equals("-") ? -1 : Double.parseDouble(imText);
		} else {
			re=Double.parseDouble(s);
			im=0;
		}
	}

	/**
	 * The value at pixel xy of a width by height plot starting at (left, top) that shows tl at
	 * its top-left corner and br at its bottom-right corner.
	 */
	public Complex (Complex tl, Complex br, int width, int height, int left, int top, Point xy) {
		re=tl.re+(xy.x-left)*(br.re-tl.re)/width;
		im=tl.im+(xy.y-top)*(br.im-tl.im)/height;
	}

	/**
	 * The pixel of this value in the plot the constructor above reads.
	 */
	public Point complexToPoint (Complex tl, Complex br, int width, int height, int left, int top) {
		int x=left+(int)Math.round((re-tl.re)*width/(br.re-tl.re));
		int y=top+(int)Math.round((im-tl.im)*height/(br.im-tl.im));
		return new Point(x,y);
	}

	/**
	 * The k-th of the n n-th roots; k=0 is the principal root.
	 */
	public Complex getNroot (int n, int k) {
		double r=Math.pow(Math.hypot(re,im),1.0/n);
		double theta=(arg()+2*Math.PI*k)/n;
		return new Complex(r*Math.cos(theta),r*Math.sin(theta));
	}

	/**
	 * The principal argument, in (-pi, pi]. Adding 0.0 turns -0.0 into 0.0, so that -1 has
	 * argument pi.
	 */
	private double arg () {
		return Math.atan2(im+0.0,re);
	}

	public String display () {
		return String.format(Locale.ROOT,"%.2f%s%.2fi",re,(im<0) ? "-" : "+",Math.abs(im));
	}

	public String displaymod () {
		return String.format(Locale.ROOT,"%.2f",Math.hypot(re,im));
	}

	public String displayarg () {
		return String.format(Locale.ROOT,"%.2f",arg());
	}
}
