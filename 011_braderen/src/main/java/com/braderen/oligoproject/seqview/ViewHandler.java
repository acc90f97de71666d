package com.braderen.oligoproject.seqview;

import com.braderen.toolkit300.IToolkitConstants;

import java.awt.Color;
import java.awt.Graphics;
import java.util.Iterator;
import java.util.List;

/**
 * This class loads the image drawing object depending on image type
 * 
 *
 */

public class ViewHandler {
	
    private final Color SENSE_PROBE_COLOR =  new Color(0, 0, 160);
    private final Color ANTISENSE_PROBE_COLOR = Color.red;
    private final Color SNP_COLOR = new Color(240, 5, 220);
    
    private List itsImageDataList;
    private ISeqView itsISeqView;
    private Object[] itsOligoImageArray ; 

    /**
     * Constructs the view handler.
     * 
     * @param aISeqView
     *            view to draw on
     * @param aImageDataList
     *            image data to be drawn
     */

    public ViewHandler(
    		ISeqView aISeqView,
		List aImageDataList) {		
            itsImageDataList = aImageDataList ;
            itsISeqView = aISeqView;
      }
    
	/**
	 * This method draws the image depending on type , creates a specific
	 * drawing objct depending on type, draws the image
	 * 
	 */
    
	public void draw(Graphics aGraphics) {
	  	itsOligoImageArray = new Object[itsImageDataList.size()];
		Iterator i = itsImageDataList.iterator();
		int j = 0;
		while(i.hasNext()){
			ViewRenderer viewRenderer = null;	// for any new type of image the view renderer is created
			ImageData imageData = (ImageData) i.next();
			// Type 0 is drawn as a primer, types 2, 3, 4 and 6 as probes, and type 5 as a SNP.
			switch(imageData.getType()){
				case 0: 
				  viewRenderer = new PrimerViewRenderer(itsISeqView, imageData, 
									IToolkitConstants.SENSE_COLOR,
									IToolkitConstants.ANTISENSE_COLOR);
				  // The renderers are kept so that mouse handling can reuse them after drawing.
				  itsOligoImageArray[j] = viewRenderer;
				  	break;
				case 2: 
				case 3: 
				case 4:
				case 6: 
		      viewRenderer = new ProbeViewRenderer(itsISeqView, imageData,
		   				SENSE_PROBE_COLOR,
						ANTISENSE_PROBE_COLOR);
		      itsOligoImageArray[j] = viewRenderer;
		      	break;
				case 5: 
				  viewRenderer = new SnpViewRenderer(itsISeqView, imageData,
		      				SNP_COLOR);
				  itsOligoImageArray[j] = viewRenderer;
				  break;

				// Any other type leaves viewRenderer null, so nothing is drawn for it.
				default:
			}
			if (viewRenderer != null) viewRenderer.draw(aGraphics);
			j++;
		}
	}

	/**
	 * This method calculates the tool tip text to be displayed for the
	 * given view position
	 */
	
	public void MouseMotionHandler(int x, int y) {
		// viewToModel is called twice. This first call only rejects negative indices and positions
		// past the sequence end.
		int charPos = itsISeqView.viewToModel(x, y).getBaseIndex();

		if (charPos < 0) {
			return ;
		}
		if (charPos > itsISeqView.getBasesLength()){
			itsISeqView.setToolTipTextForView(null);
			return;
		}
		BaseIndices positionsModel = itsISeqView.viewToModel(x, y);
		if (positionsModel.getLineNumber() == -1){
			itsISeqView.setToolTipString(null);
			return;
		}
		charPos = positionsModel.getBaseIndex();
		// The base index is converted to a 1-based position and clamped to the sequence length.
		charPos++;
		if (charPos > itsISeqView.getBasesLength()) charPos = itsISeqView.getBasesLength();
		// itsOligoImageArray is only filled by draw, so this handler must run after at least one
		// draw call.
		for (int j = 0; j < itsOligoImageArray.length; j++) {
			if (itsOligoImageArray[j] == null) continue;
			((ViewRenderer)itsOligoImageArray[j]).setBasePos(charPos);
			itsISeqView.setToolTipString(itsISeqView.getToolTipText());
		}
		// The plain "n bp" tooltip is shown only when no renderer has used the tooltip for this
		// position.
		if (!isToolTipUsedByAnyImage())
			itsISeqView.setToolTipTextForView(""+charPos+" bp");
	}

	/**
	 * This method checks which of the current displayed image uses the tool tip
	 */
	public boolean isToolTipUsedByAnyImage(){
		for (int j = 0; j < itsOligoImageArray.length; j++) {
			if (itsOligoImageArray[j] != null && ((ViewRenderer)itsOligoImageArray[j]).isToolTipUsed()) return true;
		}
		return false;
	}
}
