package com.braderen.toolkit300.utility;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

/**
 * FlowLayout turned on its side: components are placed one below the other at their preferred
 * sizes, left-aligned, and a new column starts when the container's height is used up. The
 * alignment places each column at the TOP (0), MIDDLE (1) or BOTTOM (2) of the container.
 */
public class VerticalFlowLayout implements LayoutManager {

	public static final int TOP = 0;
	public static final int MIDDLE = 1;
	public static final int BOTTOM = 2;

	private int itsAlignment;
	private int itsHGap = 5;
	private int itsVGap = 5;

	public VerticalFlowLayout() {
		this(TOP);
	}

	public VerticalFlowLayout(int anAlignment) {
		itsAlignment = anAlignment;
	}

	/**
	 * Components are read from the container at layout time, so nothing is kept here.
	 */
	public void addLayoutComponent(String aName, Component aComp) {
	}

	public void removeLayoutComponent(Component aComp) {
	}

	public Dimension preferredLayoutSize(Container aParent) {
		return layoutSize(aParent, true);
	}

	public Dimension minimumLayoutSize(Container aParent) {
		return layoutSize(aParent, false);
	}

	/**
	 * One column holding every visible component.
	 */
	private Dimension layoutSize(Container aParent, boolean isPreferred) {
		// Sizes are read under the AWT tree lock so the children don't change midway.
		synchronized (aParent.getTreeLock()) {
			Dimension aSize = new Dimension(0, 0);
			int aCount = 0;
			for (int i = 0; i < aParent.getComponentCount(); i++) {
				Component c = aParent.getComponent(i);
				if (!c.isVisible())
					continue;
				Dimension d = isPreferred ? c.getPreferredSize() : c.getMinimumSize();
				aSize.width = Math.max(aSize.width, d.width);
				aSize.height += d.height;
				aCount++;
			}
			// Gaps go only between components. Example: three components 20 high give 60 + 2 * 5 =
			// 70, before insets and the two outer gaps.
			if (aCount > 0)
				aSize.height += (aCount - 1) * itsVGap;
			Insets anInsets = aParent.getInsets();
			aSize.width += anInsets.left + anInsets.right + 2 * itsHGap;
			aSize.height += anInsets.top + anInsets.bottom + 2 * itsVGap;
			return aSize;
		}
	}

	public void layoutContainer(Container aParent) {
		synchronized (aParent.getTreeLock()) {
			Insets anInsets = aParent.getInsets();
			// This can be negative in a small container; then every component gets a column of its
			// own.
			int aMaxHeight = aParent.getHeight() - (anInsets.top + anInsets.bottom + 2 * itsVGap);
			int x = anInsets.left + itsHGap;
			int aColumnStart = 0;
			int aColumnHeight = 0;
			int aColumnWidth = 0;
			int n = aParent.getComponentCount();
			for (int i = 0; i < n; i++) {
				Component c = aParent.getComponent(i);
				if (!c.isVisible())
					continue;
				Dimension d = c.getPreferredSize();
				c.setSize(d.width, d.height);
				// aColumnHeight > 0 keeps a component taller than the container in the column it
				// starts, rather than leaving an empty column before it.
				if (aColumnHeight > 0 && aColumnHeight + itsVGap + d.height > aMaxHeight) {
					placeColumn(aParent, x, aColumnStart, i, aMaxHeight - aColumnHeight);
					x += aColumnWidth + itsHGap;
					// Column bounds are component indices, so placeColumn has to skip hidden
					// components again.
					aColumnStart = i;
					aColumnHeight = 0;
					aColumnWidth = 0;
				}
				aColumnHeight += (aColumnHeight > 0 ? itsVGap : 0) + d.height;
				aColumnWidth = Math.max(aColumnWidth, d.width);
			}
			// The last column is placed after the loop; with no visible component, nothing is
			// moved.
			placeColumn(aParent, x, aColumnStart, n, aMaxHeight - aColumnHeight);
		}
	}

	/**
	 * Places the visible components aFrom..aTo-1 one below the other at x; aSpare is the height
	 * the column leaves free, shared out by the alignment.
	 */
	private void placeColumn(Container aParent, int x, int aFrom, int aTo, int aSpare) {
		int y = aParent.getInsets().top + itsVGap;
		// Spare height is clamped at 0, so an over-full column starts at the top. Example: 40
		// spare pixels put a MIDDLE column 20 lower.
		if (itsAlignment == MIDDLE)
			y += Math.max(0, aSpare) / 2;
		else if (itsAlignment == BOTTOM)
			y += Math.max(0, aSpare);
		for (int i = aFrom; i < aTo; i++) {
			Component c = aParent.getComponent(i);
			if (!c.isVisible())
				continue;
			c.setLocation(x, y);
			y += c.getHeight() + itsVGap;
		}
	}
}
