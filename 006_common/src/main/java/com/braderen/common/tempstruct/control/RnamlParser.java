/*
 * Parses an RNAML document with a validating SAX parser and turns the first annotated structure of
 * each molecule into one list of bonded base pairs, plus the lowest free energy seen. startElement
 * and endElement drive a set of per-tag state fields, characters fills text buffers only while
 * those states allow it, and endElement turns the buffered text into pairs for the current
 * molecule. After the parse, collectPairs merges the per-molecule lists into the TemplateStruct
 * that parse2 returns. All of this state lives in fields that parse2 never resets, so each
 * instance handles one document.
 */
package com.braderen.common.tempstruct.control;

import com.braderen.common.tempstruct.data.BondedBasePair;
import com.braderen.common.tempstruct.data.Loop;
import com.braderen.common.tempstruct.data.TemplateStruct;
import com.braderen.common.tempstruct.exception.RnamlException;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class RnamlParser
extends DefaultHandler
implements StructureParser
{
    // Tag Names
    private final String rnamlTag = "rnaml";
    private final String moleculeTag = "molecule";
    private final String structureTag = "structure";
    private final String freeEnergyTag = "free-energy";
    private final String strAnnotationTag = "str-annotation";
    private final String basePairTag = "base-pair";
    private final String baseId5pTag = "base-id-5p";
    private final String baseId3pTag = "base-id-3p";
    private final String positionTag = "position";
    private final String lengthTag = "length";

    // Tag State Indicators
    private final int stateInit = 0;
    /**
     * Init means the tag has not been seen yet in the current molecule, Active marks the one
     * instance being read, Open marks an instance that is ignored, and Closed means the active
     * instance has ended.
     */
    private final int stateOpen = 1;
    private final int stateActive = 2;
    private final int stateClosed = 3;

    // Indicators
    private final int noValue = -1;
    private final int fivePrimeSide = 1;
    private final int threePrimeSide = 2;

    /**
     * Each finished molecule raises positionOffset by this step, so the second molecule's
     * positions start at 300 and the third's at 600.
     */
    private final int offsetStep = 300;

    // Variables
    private int rnamlState = stateInit;
    private int moleculeState = stateInit;
    /**
     * Only the first structure in a molecule becomes active; any later or nested structure start
     * sets Open, which endElement never closes, so reading stops until the next molecule resets
     * it.
     */
    private int structureState = stateInit; // the <structure> tags are
                                            // sometimes nested!!
    private int freeEnergyState = stateInit;
    private int annotationState = stateInit;
    /**
     * Set by base-id-5p or base-id-3p and cleared by base-pair; it tells the position handler
     * which end of the pair the number belongs to.
     */
    private int basePairSide = noValue;
    private boolean readingPosition = false;
    private boolean readingLength = false;
    private int positionOffset = 0;

    private List molecules = new ArrayList();
    private List basePairs = new ArrayList();
    /**
     * Holds the pair whose 5' position has been read until its 3' position completes it.
     */
    private BondedBasePair currentPair = new BondedBasePair();
    private TemplateStruct templateStruct = new TemplateStruct();
    /**
     * Starts at zero, so only negative free energies are ever recorded.
     */
    private float minFreeEnergy = 0f;
    /**
     * The last completed pair; a length tag extends the helix inward from it.
     */
    private BondedBasePair lastPair = new BondedBasePair();

    /**
     * SAX may deliver an element's text in several chunks, so the text is collected here and
     * parsed only when the element ends.
     */
    private StringBuffer positionText = new StringBuffer();
    private StringBuffer freeEnergyText = new StringBuffer();
    private StringBuffer lengthText = new StringBuffer();

    @Override
    public TemplateStruct parse2(InputStream input)
    throws RnamlException,
    IOException
    {
        // An IOException passes through unchanged, while parser errors, bad numbers and any other
        // runtime failure are all reported as RnamlException.
        try
        {
            /* Obtain the default SAXParserFactory */
            SAXParserFactory factory = SAXParserFactory.newInstance();
            /* Turn on validation */
            factory.setValidating(true);
            SAXParser saxParser = factory.newSAXParser();

            saxParser.parse(input, this);

            // Runs only after the whole document has been read, because the last molecule is added
            // to molecules only when its closing tag arrives.
            List basePairsList = collectPairs(molecules);
            templateStruct.setBasePairsList(basePairsList);
            templateStruct.setDG(minFreeEnergy);
        } catch (IOException e3)
        {
            throw e3;
        } catch (SAXException e)
        {
            throw new RnamlException();
        } catch (Exception e2)
        {
            throw new RnamlException();
        }
        return templateStruct;
    }

    /* Receive Notification of start of an Element */
    @Override
    public void startElement(String s, String s1, String element,
    Attributes attributes)
    throws SAXException
    {
        // Without namespace awareness the local name comes back empty, so the qualified name is
        // used instead.
        if (s1.equals("")) //$NON-NLS-1$
            s1 = element;
        if (s1.equals(rnamlTag))
        {
            rnamlState = stateActive;
        }
        else if (s1.equals(moleculeTag))
        {
            // A new molecule starts its structure, free-energy and annotation tracking afresh and
            // gets its own pair list.
            moleculeState = stateActive;
            structureState = stateInit;
            freeEnergyState = stateInit;
            annotationState = stateInit;
            basePairs = new ArrayList();
        }
        else if (s1.equals(structureTag))
        {
            if (structureState == stateInit)
                structureState = stateActive;
            else
                structureState = stateOpen;
        }
        else if (s1.equals(freeEnergyTag))
        {
            // Free energy counts only once per molecule and only inside the active structure;
            // later free-energy tags are marked Open and ignored.
            if (structureState == stateActive && freeEnergyState == stateInit)
                freeEnergyState = stateActive;
            else
                freeEnergyState = stateOpen;
        }
        else if (s1.equals(strAnnotationTag))
        {
            if (structureState == stateActive && annotationState == stateInit)
                annotationState = stateActive;
            else
                annotationState = stateOpen;
        }

        // basePairSide is fivePrimeSide inside base-id-5p and threePrimeSide inside base-id-3p. It
        // tells the position handler which end of the pair it is reading.
        if (s1.equals(basePairTag))
            basePairSide = noValue;
        if (s1.equals(baseId5pTag))
            basePairSide = fivePrimeSide;
        if (s1.equals(baseId3pTag))
            basePairSide = threePrimeSide;
        if (s1.equals(positionTag))
            readingPosition = true;
        if (s1.equals(lengthTag))
            readingLength = true;
    }

    /* Receive Notification of end of an Element */
    @Override
    public void endElement(String s, String s1, String element)
    throws SAXException
    {
        if (element.equals(rnamlTag))
            rnamlState = stateClosed;

        if (element.equals(moleculeTag))
        {
            moleculeState = stateClosed;
            // The offset rises after this molecule is finished, so its own positions use the
            // previous offset.
            positionOffset += offsetStep;
            molecules.add(basePairs);
        }
        else if (element.equals(structureTag))
        {
            if (structureState == stateActive)
                structureState = stateClosed;
        }
        else if (element.equals(freeEnergyTag))
        {
            if (freeEnergyState == stateActive)
            {
                if (structureState == stateActive
                        && freeEnergyState == stateActive)
                {
                    // Keeps the smallest value, for example -12.5 replaces -8.0, while 3.0 leaves
                    // the zero start value unchanged.
                    float currentFreeEnergy = Float.parseFloat(freeEnergyText
                            .toString());
                    if (currentFreeEnergy < minFreeEnergy)
                        minFreeEnergy = currentFreeEnergy;
                }
                freeEnergyText = new StringBuffer();
                freeEnergyState = stateClosed;
            }
        }
        else if (element.equals(strAnnotationTag))
        {
            if (annotationState == stateActive)
                annotationState = stateClosed;
        }
        else if (element.equals(positionTag))
        {
            if (annotationState == stateActive && readingPosition)
            {
                // A 5' position of 12 followed by a 3' position of 40 in the second molecule gives
                // the pair (312, 340), added to the list only when the 3' side is read.
                int position = Integer.parseInt(positionText.toString())
                        + positionOffset;
                if (basePairSide == fivePrimeSide)
                {
                    currentPair = new BondedBasePair();
                    currentPair.set5PrimeBasePos(position);
                }
                if (basePairSide == threePrimeSide)
                {
                    currentPair.set3PrimeBasePos(position);
                    basePairs.add(currentPair);
                    lastPair = currentPair;
                }
            }
            positionText = new StringBuffer();
            readingPosition = false;
        }

        else if (element.equals(lengthTag))
        {
            if (annotationState == stateActive && readingLength)
            {
                // A length of 3 after the pair (312, 340) adds (313, 339) and (314, 338), so the
                // helix holds three pairs in all; a length of 1 or less adds nothing.
                int lengthValue = Integer.parseInt(lengthText.toString());
                int lastPairFrom = lastPair.get5PrimeBasePos();
                int lastPairTo = lastPair.get3PrimeBasePos();
                for (int index = 1; index < lengthValue; ++index)
                {
                    currentPair = new BondedBasePair(lastPairFrom + index,
                            lastPairTo - index);
                    basePairs.add(currentPair);
                }
                // Both pairs are replaced so the next length tag cannot extend the same helix
                // again.
                currentPair = new BondedBasePair();
                lastPair = new BondedBasePair();
            }
            lengthText = new StringBuffer();
            readingLength = false;
        }
    }

    /* Receive Data for an Element */
    @Override
    public void characters(char[] ac, int i, int j)
    throws SAXException
    {
        // Each chunk is trimmed before appending, so whitespace inside split text is dropped as
        // well.
        String tagValue = new String(ac, i, j);
        if (annotationState == stateActive && readingPosition)
            positionText.append(tagValue.trim());
        if (structureState == stateActive && freeEnergyState == stateActive)
            freeEnergyText.append(tagValue.trim());
        if (annotationState == stateActive && readingLength)
            lengthText.append(tagValue.trim());
    }

    /* Resolve the RNAml.dtd rules on the SAX Classpath */
    @Override
    public InputSource resolveEntity(String s, String s1)
    throws SAXException
    {
        // The DTD is loaded from the class path rather than from the location named in the
        // document, so validation needs that resource to be packaged with the classes.
        ClassLoader loader = getClass().getClassLoader();
        InputSource inputstream = new InputSource(loader
                .getResourceAsStream("XMLFiles/rnaml.dtd")); //$NON-NLS-1$
        return inputstream;
    }

    /**
     * Collect all the Base Pairs corresponding to each molecule
     */
    private List collectPairs(List molecules)
    {
        List basePairsList = new ArrayList();
        Loop prevLoop = null;
        List pairs;
        Loop lastLoop;
        boolean stop;

        // Every molecule except the last is cut off at its last loop; the last molecule is handled
        // in full below.
        for (int index = 0; index < molecules.size() - 1; ++index)
        {
            pairs = (List) molecules.get(index);

            // Get the last Loop in this List
            List loops = TemplateStruct.getLoopsList(pairs);
            lastLoop = new Loop();
            // With one loop or none, lastLoop is a fresh Loop, so the stop test below matches only
            // a pair whose positions equal its default start and end.
            if (loops.size() > 1)
            {
                lastLoop = TemplateStruct.getLastLoop(pairs);
            }

            stop = false;
            Iterator i = pairs.iterator();
            while (i.hasNext() && !stop)
            {
                BondedBasePair pair = (BondedBasePair) i.next();
                // Pairs from the last loop onward are left out, and reading this molecule stops at
                // that pair.
                if (pair.get5PrimeBasePos() == lastLoop.getStartPosition()
                        && pair.get3PrimeBasePos() == lastLoop.getEndPosition())
                    stop = true;
                else
                {
                    // A pair is kept unless it lies inside the previous molecule's second-to-last
                    // loop on both sides, and it is never added twice.
                    if ((prevLoop == null
                            || pair.get5PrimeBasePos() > prevLoop
                            .getStartPosition() || pair.get3PrimeBasePos() > prevLoop
                            .getEndPosition() || basePairsList.contains(pair))
                            && !basePairsList.contains(pair))
                        basePairsList.add(pair);
                }
            }

            // Becomes the loop just before this molecule's last loop and filters the pairs of the
            // next molecule.
            if (loops.size() > 1)
                prevLoop = (Loop) loops.get(loops.indexOf(lastLoop) - 1);
        }

        // With no molecules this index is -1, and the resulting exception surfaces from parse2 as
        // an RnamlException.
        pairs = (List) molecules.get(molecules.size() - 1);
        Iterator i = pairs.iterator();
        while (i.hasNext())
        {
            BondedBasePair pair = (BondedBasePair) i.next();
            if ((prevLoop == null 
                    || pair.get5PrimeBasePos() > prevLoop.getStartPosition() 
                    || pair.get3PrimeBasePos() > prevLoop.getEndPosition() 
                    || basePairsList.contains(pair)) 
                    && !basePairsList.contains(pair))
                basePairsList.add(pair);
        }

        return basePairsList;
    }

    public static void main(String[] args)
    {
        try
        {
            StructureParser parser = new RnamlParser();
            parser.parse2(null);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
