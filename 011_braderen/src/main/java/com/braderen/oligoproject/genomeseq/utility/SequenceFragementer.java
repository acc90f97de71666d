package com.braderen.oligoproject.genomeseq.utility;

import com.braderen.common.general.data.BigString;
import com.braderen.common.general.data.Range;
import com.braderen.common.general.exception.FragmentException;
import com.braderen.common.genomeprimer.data.GenomePrimerParameters;
import com.braderen.common.genomeprobe.data.GenomeProbeParameters;
import com.braderen.common.oligo.data.OligoParameters;
import com.braderen.common.sequence.data.NSequence;
import com.braderen.common.sequence.data.SeqFeature;
import com.braderen.oligoproject.FileBundle;
import com.braderen.oligoproject.general.database.DBModuleFactory;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TreeSet;

/**
 * Iterates over an NSequence and hands out fragments of it as NSequence objects. The fragment mode
 * decides where fragments come from: 0 and 1 use fixed-length windows with a gap or overlap, 2
 * uses exact positions read from a file, 3 uses fixed-length tiles, and 4 uses exon and gene
 * annotations.
 */
public class SequenceFragementer implements Iterator {
    /** This field will have the fragment mode  of the Sequence */
    private int itsFragmentMode;
    /** This field will have the Fragment length of the  Sequence */
    private int itsFragmentLength;
    /** This field will contain the Start position of the Sequence */
    private int itsStartPosition =0;
    /** This field will contain the Oligo End position */
    private int itsOligoEndPosition;
    /** This field will contain the Minimum Gap of the PrimerSequence */
    private int itsMinGap;
    /** This field will contain the Maximum Gap of the Primer Sequence */
    private int itsMaxGap;
    /** This field will contain the NSequence */
    private NSequence itsNSequence;
    /** This field will contain the Bases of the Sequence */
    private String itsOrgSeqBases;

    List itsRangeList;
    int itsIndex=0;
    int itsSeqLength=0;

    private int itsTaskLength;

    BufferedInputStream itsReader;


    public SequenceFragementer(NSequence aNSeq,GenomePrimerParameters primerParam) {
        System.out.println("IN SEQ FRAGMENTER >>>>> >>> ");
        itsNSequence = aNSeq;
        itsFragmentMode =primerParam.getFragementMode();
        itsOrgSeqBases = itsNSequence.getBases().toString();
        itsSeqLength = itsOrgSeqBases.length();
        itsRangeList = primerParam.getRangeList();
        switch (itsFragmentMode) {
            case GenomePrimerParameters.FRAGMENT_MODE_GAP :
                itsFragmentLength = Math.max(primerParam.getMaxProductLen(), primerParam.getMinProductLen());
                itsMinGap = Math.min(primerParam.getMinGapLength(),primerParam.getMaxGapLength());
                itsMaxGap = Math.max(primerParam.getMinGapLength(),primerParam.getMaxGapLength());
                break;
            case GenomePrimerParameters.FRAGMENT_MODE_OVERLAP :
                itsFragmentLength = Math.max(primerParam.getMaxProductLen(), primerParam.getMinProductLen());
                itsMinGap = Math.min(primerParam.getMinOverlapLength(), primerParam.getMaxOverlapLength());
                itsMaxGap = Math.max(primerParam.getMinOverlapLength(), primerParam.getMaxOverlapLength());
                break;
            //By its exact positions
            case GenomePrimerParameters.FRAGMENT_MODE_RANGES :
                // itsIndex is still 0 here, so this primes the first range only when the list is
                // not empty.
                if(hasNext()) {
                    Range range =(Range) itsRangeList.get(itsIndex);
                    // Range positions are 1-based and may be given in either order. Taking the
                    // smaller end minus one gives a 0-based start, so a range of 101..300 or
                    // 300..101 starts at 100.
                    itsStartPosition = Math.min(range.getStartPos(),range.getEndPos()) -1;
                    itsFragmentLength = range.getRangeGap();
                }
                break;
        }
        System.out.println("bases length>>" + itsOrgSeqBases.length());
        calculateTaskLength(primerParam);

    }

    /** The fragments of this sequence are read from its proxy file */
    public SequenceFragementer(NSequence aNSeq,GenomeProbeParameters probeParam) throws FragmentException {
        System.out.println("IN SEQ FRAGMENTER >>>>> >>> ");
         itsNSequence = aNSeq;
        itsFragmentMode =probeParam.getFragementMode();
        itsSeqLength = itsNSequence.getLength();
        System.out.println("SEEQ LENGTH >>  >>> " + itsSeqLength);
        /**Open a reader for the File */
        try {
            String fileLocation = System.getProperty("user.dir")+System.getProperty("file.separator")+
                				  FileBundle.getValue("PROXY_FILES_FOLDER") + System.getProperty("file.separator") +
                                  itsNSequence.getProxyFileLocation();
            itsReader = new BufferedInputStream(new FileInputStream(fileLocation));
            // The proxy file starts with a header line. It must be skipped so that later byte
            // reads begin at the first base.
            moveSeqPointer();//Used to move the Pointer of the FileReader
            if(itsFragmentMode == GenomeProbeParameters.FRAGMENT_MODE_POSITION || itsFragmentMode == GenomeProbeParameters.FRAGMENT_MODE_ANNOTATION) {
                // Marks the first base so that each range read can return to it.
                itsReader.mark(itsSeqLength + 1);
            }
            System.out.println("OUT OF SEQ POINTER");
        }catch(Exception e) {
            // Any failure while building the path, opening the file or skipping the header is
            // reported as code 5.
            throw new FragmentException(5);
        }

        System.out.println("FRAG MODE <<< "+itsFragmentMode);


        switch(itsFragmentMode) {
            //By its exact positions
            case GenomeProbeParameters.FRAGMENT_MODE_POSITION:
                // The range file is validated against itsSeqLength, which is set above.
                itsRangeList = getFragmentRangeFrmFile(probeParam.getFileName());
                if(hasNext()) {
                    Range range =(Range) itsRangeList.get(itsIndex);
                    itsStartPosition = Math.min(range.getStartPos(),range.getEndPos()) -1;
                    itsFragmentLength = range.getRangeGap();
                }
                break;
            case GenomeProbeParameters.FRAGMENT_MODE_LENGTH:
                itsFragmentLength = probeParam.getFragLen();
                // The step between tiles is the adjacent probe distance, capped at half the
                // fragment length. With a fragment length of 200 and a distance of 150, the gap is
                // 100.
                itsMinGap = Math.min((probeParam.getAdjacentProbeDist()),(itsFragmentLength/2));
                itsMaxGap = Math.min((probeParam.getAdjacentProbeDist()),(itsFragmentLength/2));
                break;
            //By the annotated exon and gene regions
            case GenomeProbeParameters.FRAGMENT_MODE_ANNOTATION:
                // Raises code 4 when the sequence has no exon or gene features.
                itsRangeList = getAnnotationRangeList();
                if(hasNext()) {
                    Range range =(Range) itsRangeList.get(itsIndex);
                    itsStartPosition = Math.min(range.getStartPos(),range.getEndPos()) -1;
                    itsFragmentLength = range.getRangeGap();
                }
                break;
        }
        // Runs after the mode switch because modes 2 and 4 sum the range list built above.
        calculateTaskLength(probeParam);

    }

    /**
     * This method is used to set the OrigSeqBases
     * @param aSeqBases
     */
    public void setSequence(String aSeqBases) {
       itsOrgSeqBases =aSeqBases;
    }

    /**
     * This method is used to set the FragementMode
     * @param aFragMode
     */
    public void setFragementMode(int aFragMode) {
        itsFragmentMode = aFragMode;
    }
    /**
     * This method returns the FragementMode
     */
    public int getFragementMode() {
        return itsFragmentMode;
    }

    /**
     * This method is used to set the FragementLength
     * @param aFragLength
     */
    public void setFragementLength(int aFragLength){
        itsFragmentLength =aFragLength;
    }
    public int getFragementLength() {
        return itsFragmentLength;
    }
    /**
     * This method is used to set the MininumGap
     * @param aGap
     */
    public void setMinGap(int aGap) {
        itsMinGap = aGap;
    }
    /**
     * This method returns the MininumGap
     */
    public int getMinGap() {
        return itsMinGap;
    }
    /**
     * This method is used to set the MaximumGap
     * @param aGap
     */
    public void setMaxGap(int aGap) {
        itsMaxGap = aGap;
    }
    /**
     * This method returns the MaximumGap
     */
    public int getMaxGap() {
        return itsMaxGap;
    }
    /**
     * This method is used to set the OligoEndPoition
     * @param aEndPos
     */
    public void setOligoEndPosition(int aEndPos) {
        itsOligoEndPosition = aEndPos;
    }
    /**
     * This method is used to get the Start position
     */
    public int getStartPosition() {
        return itsStartPosition;
    }
    /**
     * This method is used change the Start position accoring to the FragementMode
     */
    public void setNextFragementSP() {

        switch (itsFragmentMode) {
            case 0:
                // Mode 0 leaves a gap after the previous oligo. The caller must set
                // itsOligoEndPosition before each call.
                itsStartPosition = itsOligoEndPosition + itsMinGap;
                break;
            case 1:
                // Mode 1 steps back by the maximum overlap, so consecutive fragments overlap.
                itsStartPosition = itsOligoEndPosition - itsMaxGap;
                break;
            case 2:
            case 4:
                // Relies on getNextFragement having already advanced itsIndex to the next range.
                if(hasNext()) {
                    Range range =(Range) itsRangeList.get(itsIndex);
                    itsStartPosition = Math.min(range.getStartPos(),range.getEndPos()) -1;
                    itsFragmentLength = range.getRangeGap();
                }
                break;
            case 3:
                // Tiles are contiguous and never overlap.
                itsStartPosition += itsFragmentLength ;
                break;
        }
    }

    /**
     * This method is used check is the Next flagement is there
     */
    public boolean hasNext() {
        // In range-driven modes the iteration ends when the list is used up, not at the end of the
        // sequence.
        if(itsFragmentMode ==2 || itsFragmentMode ==4) {
            System.out.println("Its Index >>> "+itsIndex);
            if(itsIndex<itsRangeList.size()) {
                return true;
            }
            else
                {
                return false;
            }

        }else {
            // A fragment counts only if it fits completely. A trailing piece shorter than
            // itsFragmentLength is never returned.
            if((itsStartPosition + itsFragmentLength) <= itsSeqLength) {
                return true;
            }else {
                return false;
            }
        }
    }

    /**
     * This method return the Next Fragement
     * @return
     */
    public Object next() {
        return (Object)getNextFragement();
    }
    /**
     * This method retutn the Next Fragement
     * @return
     */
    public NSequence getNextFragement() {
        NSequence nSeq =new NSequence(itsNSequence);
        nSeq.setMseqNo(itsNSequence.getSeqNo());
        nSeq.setOriginalFormat(NSequence.FASTA);
        nSeq.setSource(NSequence.LOCAL_SEQ);
        nSeq.setGNSearchStatus(NSequence.GENOME_ANALYSIS_NOTDONE);
        Range range = null;
        BigString bases = null;
        switch (itsFragmentMode) {
        		case 2:
                case 4:
                    seekToStart();
                case 3:
                    // Stream-backed modes read the next itsFragmentLength bytes from the reader's
                    // current position. Modes 2 and 4 first seek to itsStartPosition; mode 3 does
                    // not, so its fragments must be requested in file order.
                    bases = readChunks();
                    break;
                default:
                    // Modes 0 and 1 cut the fragment from the in-memory bases. The end index is
                    // exclusive.
                    bases = new BigString(itsNSequence.getBases().substring(itsStartPosition,itsStartPosition+itsFragmentLength));
                    break;
        }

        nSeq.setStartFrom(itsStartPosition) ;
        nSeq.setBases(bases);
        if(itsFragmentMode ==2 || itsFragmentMode ==4) {
                // Uses itsIndex before it is incremented, so the description belongs to the range
                // just read.
                nSeq.setDefinition("Fragment from " +((Range)itsRangeList.get(itsIndex)).getDescription() +" of Accession NO : " + itsNSequence.getAccNo());

        }else {
                // Adds one to show the 1-based position.
                nSeq.setDefinition("Fragment from " + (nSeq.getStartFrom() + 1) +" of Accession NO : " + itsNSequence.getAccNo());
        }

        // Advancing here is what makes hasNext and setNextFragementSP move to the next range in
        // modes 2 and 4.
        itsIndex++;
        return nSeq;
    }


    /**
     * Skips the first line of the proxy file
     */
    private void moveSeqPointer() throws Exception {

        char currentChar;
        int initialChar = 32;
        // Stops at the first newline or at end of file, whichever comes first.
        do {
            initialChar = itsReader.read();
            currentChar = (char)initialChar;

        }while(initialChar != -1 && currentChar!='\n');

    }/** End of method moveSeqPointer */

    /** This method is used to read the Fragements from the File for the Seqnces */
    public  BigString readChunks() {

        BigString bases =new BigString();
        int itsIndex = 0;
        try {
            //if the given start position is within the orginal sequence
            //if end position is with in the original sequence
            if(itsStartPosition <= itsSeqLength && itsStartPosition+itsFragmentLength <=itsSeqLength) {
                System.out.println("itsStartPosition:" + itsStartPosition +":itsFragmentLength:" + itsFragmentLength+":itsSeqLength:" +itsSeqLength);
                byte[] chunk = new byte[itsFragmentLength];
                // A single read may return fewer bytes than requested. The unread tail of the
                // chunk then stays zero.
                itsReader.read(chunk);
                bases.add(chunk);
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        return bases;
    }/** End of method readChunks*/

    /** Moves the reader to itsStartPosition, counted from the first base */
    private void seekToStart() {
        try {
            itsReader.reset();
            long toSkip = itsStartPosition;
            while(toSkip > 0) {
                long skipped = itsReader.skip(toSkip);
                if(skipped <= 0) {
                    break;
                }
                toSkip -= skipped;
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void remove() {
        //Empty method
    }

    /** This method is used to read the Fragments from the File for the Seqnces */
    public  List  getFragmentRangeFrmFile(String fileName) throws FragmentException {

        List fragRangeList = new ArrayList();
        // The TreeSet drops duplicate ranges and sorts the rest by Range's ordering before they
        // are copied into the list.
        Set fragRangeSet = new TreeSet();
        String parsingCharacters = "";
        String aLine ="";
        //First read the given file and store the Exact Posistions of the fragments
        try {
            BufferedReader reader = new BufferedReader(new FileReader(fileName));
            String lineEnd = System.getProperty("line.separator");
            while((aLine=reader.readLine())!=null) {
                aLine=aLine.trim();
                // After trimming, a blank line equals the trimmed separator, which is the empty
                // string, so blank lines are skipped.
                if(!(aLine.equals("\n") || aLine.equals("\r") ||aLine.equals(lineEnd.trim()))) {
                    // A comma, tab, hyphen or space may separate the two positions, so "100-400"
                    // and "100,400" both parse. A minus sign is a separator here, so negative
                    // numbers cannot be written.
                    StringTokenizer strTok =new StringTokenizer(aLine,",\t- ");
                    int sPos =Integer.parseInt(strTok.nextToken().trim());
                    int ePos =Integer.parseInt(strTok.nextToken().trim());
                    // Both positions must lie between 1 and the sequence length. Otherwise the
                    // whole file is rejected with code 1.
                    if(sPos <= itsSeqLength &&sPos>0 &&  ePos>0 &&ePos<=itsSeqLength) {
                        Range range =new Range(sPos,ePos);
                        System.out.println("Start pos >> " + sPos + "End pos >> " + ePos);
                        // Any range whose gap is under 100 rejects the whole file with code 2.
                        if(range.getRangeGap()< 100){
                            throw new FragmentException(2);
                        }
                        fragRangeSet.add(range);
                    }else {
                    		System.out.println("The Start Pos is >>>. " + sPos + "  End pos  >> "+ ePos);
                        throw new FragmentException(1);
                    }
                }
            }
            fragRangeList.addAll(fragRangeSet);
            return fragRangeList;
        }catch(FragmentException fe) {
            throw fe;
        }catch(Exception e) {
            System.out.println("Parser Failed");
            throw new FragmentException(3);
        }
    }/** End of method getFragmentRangeFrmFile */

    /** This method will calulate the Sequence Ranges for Transcribed region of the Sequence */
    public List getAnnotationRangeList() throws FragmentException {
        List fragRangeList = new ArrayList();
        Set fragRangeSet = new TreeSet();
        String[] featureTypeList = new String[] {"exon","gene"};
        try {
            List featureList = DBModuleFactory.getSeqFeatureModule().getFeatureList(itsNSequence.getSeqNo(),featureTypeList);
            if(featureList.size() == 0) {
                throw new FragmentException(4);
            }
            for(int i=0;i<featureList.size();i++) {
                fragRangeSet.add(parseDescription(((SeqFeature)featureList.get(i)).getLocationDescription()));
            }
            fragRangeList.addAll(fragRangeSet);
            return fragRangeList;
        }catch(FragmentException me) {
            throw me;
        }catch(Exception e) {
                throw new FragmentException(3);
        }
	}

    protected Range parseDescription(String descr) {
        // Only the numbers are read, so "120..560", "<120..>560" and "complement(120..560)" all
        // yield 120 and 560. A join runs from its first number to its last, as the GenBank parser
        // sets the feature's start and end, so "join(1..50,70..90)" yields 1 and 90. A single
        // position yields a range of one base.
        StringTokenizer strToken = new StringTokenizer(descr.replaceAll("[^0-9]+"," "));
        int start=0,end=0;
        Range range = null;
        try {
            if(strToken.hasMoreTokens()) {
                start = Integer.parseInt(strToken.nextToken());
                end = start;
                while(strToken.hasMoreTokens()) {
                    end = Integer.parseInt(strToken.nextToken());
                }
                range = new Range(start, end);
            }
		}catch(Exception pe) {
			pe.printStackTrace();
		}
		return range;
	}

    public int getTaskLength() {
        return itsTaskLength;
	}

    public void setTaskLength(int taskLen) {
        this.itsTaskLength = taskLen;
        
	}/** End of method setTaskLength */

	/**
	 * This method will calculate the Task Length
	 */
    public void calculateTaskLength(OligoParameters oligoParams) {

        Range range=null;
        float seqLength = 0;
        switch(itsFragmentMode) {
            case 2:
            case 4:

                // Task length is the total span of all ranges. If that sum is zero, the whole
                // sequence length is used instead.
                itsTaskLength = 0;
                for(int i=0;i<itsRangeList.size();i++) {
                    range =(Range)itsRangeList.get(i);
                    itsTaskLength += range.getRangeGap();
                }
                if(itsTaskLength == 0) {
                    itsTaskLength = itsSeqLength;
                }
                break;
            case 0:
                GenomePrimerParameters primerParam = (GenomePrimerParameters)oligoParams;
    			// The sum is halved in integer arithmetic before it is widened to float. A minimum
    			// of 300 and a maximum of 501 give 400.
    			float tempInt  =(primerParam.getMaxProductLen() + primerParam.getMinProductLen())/2;
                if(itsFragmentLength-tempInt != 0) {
                    // Scales the sequence length by the fragment length over the mean product
                    // length. With a fragment length of 500, a mean of 400 and a sequence length
                    // of 1000, the result is ceil(1250) = 1250.
                    itsTaskLength = (int) Math.ceil((float)itsFragmentLength/tempInt*itsSeqLength);
                }else {
                    itsTaskLength = itsSeqLength;
                }
                break;
            case 3:
                itsTaskLength = itsSeqLength;
                break;
            case 1:
                primerParam = (GenomePrimerParameters)oligoParams;
    			float min = Math.min(primerParam.getMinProductLen(),primerParam.getMaxProductLen());
    			float max = Math.max(primerParam.getMinProductLen(),primerParam.getMaxProductLen());
    			float overlap = Math.max(primerParam.getMinOverlapLength(),primerParam.getMaxOverlapLength());
                if(min-overlap != 0) {
                    // Scales by the maximum product length over the step between overlapping
                    // fragments. With a minimum of 300, a maximum of 500, an overlap of 50 and a
                    // length of 1000, this gives 500/250 × 1000 = 2000. When the overlap equals
                    // the minimum, the division is avoided.
                    itsTaskLength = (int) Math.ceil(max/(min-overlap)*(float)itsSeqLength);
                }else {
    							itsTaskLength = itsSeqLength;
    					}
                break;
    	}
    }/** End of method calculateTaskLength */
}
