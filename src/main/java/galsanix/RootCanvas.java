/*
 * Draws a square view of a region of the complex plane, with axes, the unit circle, a dot for the
 * current point zed and, while working, dots for a set of roots. The first root uses the high
 * color and the others use high2. setPosition must be called before any painting or point mapping,
 * because every conversion uses tl and br. Each paint fits the square to the panel again, and a
 * chime sounds when zed moves across the axis on the left half between two paints.
 */
package galsanix;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Point;

import javax.swing.JPanel;

public class RootCanvas extends JPanel
{
	private Font f;
	private Color back;	// background color
	private Color high;	// for the first root's dot
	private Color fore;	// for foreground stuff like axes and circle
	private Color high2;
	private Graphics g;
	private Complex tl;	// top left, bottom right
	private Complex br;
	private int width;
	private int height;
	private int left;
	private int top;
	private int xUnitSize;
	private int yUnitSize;
	private Complex zed;
	private Complex one,zero,I;		//  for sizing the unit circle
	/**
	 * Holds at most 12 plotted roots, so number must not exceed 12.
	 */
	private Point[] zRootPlot = new Point[12];
	private Complex[] roots;	// kept so that paintComponent can plot them at the current size
	private Point zplot;
	private int oldY;
	private int number;

	private MakeSound Chimes;
	
	private boolean working;
	
	public RootCanvas( Color inback, Color inhigh )
	{
		super();
		f = new Font("SansSerif", Font.PLAIN, 14);
		back =  inback;
		high = inhigh;
		fore = Color.black;
		high2 = Color.red;
		zed = new Complex( 0.0, 0.0 );
		zRootPlot[0] = new Point( 0, 0 );
		width = 350;
		height = 350;
		left = 10;
		top = 10;
		number = 2;
		working = false;
		one = new Complex( 1.0, 0.0 );
		I = new Complex( 0.0, 1.0 );
		zero = new Complex( 0.0, 0.0 );
		oldY = 0;
		Chimes = new MakeSound();
	

		
	}
	public void setPosition( Complex intl, Complex inbr )
	{
		tl = intl;
		br = inbr;
	}
	public Complex getZed( Point xy )
	{
		// The bounds are strict, so a click on the border or outside the square keeps the previous
		// zed.
		if ((xy.x > left) && (xy.x < left+width) && (xy.y > top) && (xy.y < top+height) )
			zed = new Complex( tl, br, width, height, left, top, xy );
		return zed;
	}
	public Point getZPoint( )
	{
		Point xy;
		xy = zed.complexToPoint( tl, br, width, height, left, top );
		return xy;
	}
	public void setZed( Complex z )
	{
		zed = z;
	}
	public void setWorking( boolean inworking )
	{
		working = inworking;
	}
	public void setNumber( int n )
	{
		number = n;
	}
	public void setBack( Color inback )
	{
		back = inback;
	}
	public void setHigh( Color inhigh )
	{
		high = inhigh;
	}
	public void setFore( Color infore )
	{
		fore = infore;
	}
	public void setHigh2( Color inh2 )
	{
		high2 = inh2;
	}
	public void setFont( Font inf )
	{
		f = inf;
	}
	public void setRoots( Complex[] zRoot )
	{
		roots = zRoot;
		// Needs zRoot to hold at least number entries; the points use the geometry from the last
		// reSize.
		for ( int i = 0; i < number; i++ )
			zRootPlot[i] = zRoot[i].complexToPoint( tl, br, width, height, left, top );
	}
	public void reSize()
	{
		height = getHeight()-20;
		width = getWidth()-20;
		// Keeps the plot square, using the smaller side minus a 10-pixel margin. For example, a
		// 400x300 panel gives a 280x280 square at left 60, top 10.
		if ( height < width )
			width = height;
		else
			height = width;
		left = (getWidth() - width)/2;
		top = (getHeight() - height)/2;
		// These are the pixel lengths of 1 and i, used as the unit circle's radii.
		xUnitSize = one.complexToPoint( tl, br, width, height, left, top ).x - zero.complexToPoint( tl, br, width, height, left, top ).x;
		yUnitSize = zero.complexToPoint( tl, br, width, height, left, top ).y - I.complexToPoint( tl, br, width, height, left, top ).y;
	}
	public void paintComponent(Graphics g)
	{
		// Keeps the y from the previous paint before zplot is recomputed below.
		if ( zplot != null )
			oldY = zplot.y;
		setBackground( back );
		super.paintComponent( g );
		g.setFont( f );
		g.setColor( fore );
		reSize();
		g.drawLine( left, top+height/2, left+width, top+height/2 );
		g.drawLine( left+width/2, top, left+width/2, top+height );
		g.drawOval( left+width/2-xUnitSize, top+height/2-yUnitSize, 2*xUnitSize,2*yUnitSize);
		zplot = zed.complexToPoint( tl, br, width, height, left, top );
		g.fillOval( zplot.x-3, zplot.y-3, 6, 6 );
		g.setColor( high );
		
		if ( working )
		{
			// Re-maps the roots at the current size; roots must already be set when working is
			// true.
			setRoots( roots );
			g.fillOval( zRootPlot[0].x-3, zRootPlot[0].y-3, 6, 6 );

			// chime when the point crosses the negative real axis
			if( zplot.x < width/2 +left )
			{
				int axisY = height/2  + top;
				// A crossing means zed's pixel y moved from one side of the axis row to the other
				// since the last paint.
				if ( (oldY <= axisY && zplot.y > axisY) || (oldY > axisY && zplot.y <= axisY))
				{
					// Any sound failure is ignored so that painting continues.
					try
					{
						Chimes.crash( 50 );
					} catch ( Exception e) 	{} 
				}
			}
			g.setColor( high2 );
			for ( int i = 1; i < number; i++ )
				g.fillOval( zRootPlot[i].x-3, zRootPlot[i].y-3, 6, 6 );
		}
	}
}
