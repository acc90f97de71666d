package com.braderen.oligoproject.print.gui;

import com.braderen.common.print.data.TextAttributeModel;

import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.Rectangle2D;

/**This class creates cell component used for displaying value inside a cell.
 */
public class ValueCellComponent extends AbstractCellComponent {
	public static final int LEFT = 0;
	public static final int CENTER = 1;
	public static final int RIGHT = 2;
	private int itsAlign;
	/**
	 * Stays null after the three-argument constructor, and draw then shows the first string alone
	 * on one line.
	 */
	String itsV1 = null;
	/**This constructor initialiazes cell component.
	 * @param string
	 * @param boundRect
	 * @param compModel
	 */
	public ValueCellComponent(String string, 
			                  Rectangle boundRect, 
			                  TextAttributeModel compModel) {
		super(compModel);
		itsAlign = CENTER;
		itsBoundRect = boundRect;
		itsString = string;	
	}
	/**This constructor initialiazes cell component.
	 * @param string
	 * @param string2
	 * @param boundRect
	 * @param compModel
	 */
	public ValueCellComponent(String string,
			                  String string2,
			                  Rectangle boundRect, 
			                  TextAttributeModel compModel) {
		super(compModel);
		itsAlign = CENTER;
		itsBoundRect = boundRect;
		itsString = string;	
		itsV1 = string2;
	}
	
	/* (non-Javadoc)
	 * @see com.braderen.common.print.data.CellComponent#draw(java.awt.Graphics2D)
	 */
	public void draw(Graphics2D g) {
		g.setFont(itsCompModel.getFont());
		Rectangle2D strBounds = null;
		FontMetrics fMetrics = g.getFontMetrics();
		strBounds = fMetrics.getStringBounds(itsString, g);
		int xixCoord = itsBoundRect.x, yixCoord = itsBoundRect.y;
			Shape fillShape = super.calFillShape(itsBoundRect);

			String longString=null;
			Point startpoint = null;
			// A second value containing "na" anywhere means one line, placed by the first string's
			// own bounds.
			if(itsV1 == null || itsV1.indexOf("na")!= -1){
				startpoint = super.calContentStartPos(this.itsAlign, 
						  itsBoundRect.width, 
						  strBounds);
			}
				
			else{
				// position by the longer of the two values
				if(this.itsString.length()>(itsV1).length())
					longString= this.itsString;
				else
					longString =itsV1;
				// Placement uses the longer value plus the " (Inter)" suffix, so both stacked
				// lines start at the same x and still fit.
				Rectangle2D longStrBounds1 = (g.getFontMetrics().getStringBounds(longString+" (Inter)",g));
				startpoint= super.calContentStartPos(this.itsAlign, 
							  itsBoundRect.width, 
							  longStrBounds1);			
			}
			
			g.setColor(itsCompModel.getBackColor());
			g.fill(fillShape);
		
		// draw the cell border
		g.setColor(itsCompModel.getForeColor());
		g.draw(itsBoundRect);
		
		if(itsV1 == null || itsV1.indexOf("na")!= -1){
			g.drawString(itsString, 
					xixCoord + startpoint.x, 
					(yixCoord 
					+ (int)(itsBoundRect.getHeight()/2.0) 
					+ (int)(strBounds.getHeight()/3.0)));
		}
		
		else{			
			g.getFontMetrics().getStringBounds("(Inter)",g);
			g.drawString(this.itsString, 
					     xixCoord + startpoint.x , 
					     (yixCoord + startpoint.y-2));			
			

			// The rule runs across the whole cell just below the first line, splitting the top
			// value from the second.
			g.drawLine(xixCoord,
					   yixCoord + (int)(strBounds.getHeight())+3,
					   xixCoord + (int)itsBoundRect.getWidth(),
					   yixCoord + (int)(strBounds.getHeight())+3 );
			// A second value that already contains "=" is drawn as it is; any other value gets the
			// " (3'End)" suffix.
			if(itsV1.indexOf("=")!=-1){
				g.drawString(itsV1, 
					xixCoord + startpoint.x, 
					yixCoord + (int)(strBounds.getHeight())+15);
			}
			else
				g.drawString(itsV1+" (3'End)", 
						xixCoord + startpoint.x, 
						yixCoord + (int)(strBounds.getHeight())+15);

		}

	}

}
