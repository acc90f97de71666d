/*
 * Holds shared static numbers and colors that the GUI uses to address tabs, tables and table
 * columns. The final fields fix the top tab positions, table identifiers, file chooser identifiers
 * and colors. The many non-final static ints are tab and column positions that start at 0 or -1
 * and can be reassigned by other code, so a reader such as FindSequenceDlg sees whatever value is
 * current when it reads. Groups of column indices are computed once, when the class loads, from a
 * base value, so each group forms a run of consecutive numbers.
 */
package com.braderen.oligoproject.general.gui;

import java.awt.Color;

public class GUIConstants
{
	/**
	 * Tab positions of the sequence information pane; each starts at 0 and, being non-final, keeps
	 * that value until other code assigns it.
	 */
	public static int PRIMER_TAB=0;
	public static int PROBE_TAB=0;
	public static int BLAST_TAB=0;
	public static int SNP_TAB=0; 
	public static int TAQMAN_TAB=0;
	public static int BEACON_TAB=0;
	public static int METHYLIGHT_TAQMAN_TAB=0;
	public static int CPGISLAND_TAB=0;
	public static int SCORPION_TAB=0;
	public static int SYBRGREEN_TAB=0;
	public static int SEQPRIMER_TAB=0;
	public static int FRET_TAB=0;
	public static int SEQ_TAB=0;
	public static int ALPHA_PROBE_TAB=0;
	public static int INVITROPRIMER_TAB=0;
	public static int GENERATEDPROTEIN_TAB=0;
	public static int TAGGEDPRIMER_TAB = 0;
	/** Tabs of the sequence information pane that only some programs have; -1 where there is none. */
	public static int RESEQUENCING_RESULTS_TAB = -1;
	public static int TILING_PROBE_SEARCH_TAB = -1;
	/**
	 * These blast column positions start at -1 rather than 0, so they point at no real column
	 * until they are assigned.
	 */
	public static int PPBLAST_COLUMN_INDEX = -1;
	public static int PROJECTBLAST_COLUMN_INDEX = -1;
	public static int AMPBLAST_COLUMN_INDEX = -1;
	public static int PROBEBLAST_COLUMN_INDEX = -1;
	/**
	 * Declared without a value, so Java sets each to 0 when the class loads; FindSequenceDlg reads
	 * ACCNNO_COLUMN_INDEX and DEFINITION_COLUMN_INDEX on every search, so they must hold the right
	 * columns before a search runs.
	 */
	public static int GNSTATUS_COLUMN_INDEX;
	public static int SEQMODE_COLUMN_INDEX;
	public static int ACCNNO_COLUMN_INDEX;
	public static int PRIMER_COLUMN_INDEX;
	public static int PROBE_COLUMN_INDEX;
	public static int BEACON_COLUMN_INDEX;
	public static int TAQMAN_COLUMN_INDEX;
	public static int SCORPION_COLUMN_INDEX;
	public static int BLAST_COLUMN_INDEX;
	public static int SNPSTATUS_COLUMN_INDEX; 
	public static int TEMPLATE_COLUMN_INDEX;
	public static int FRET_COLUMN_INDEX;
	public static int DEFINITION_COLUMN_INDEX;
	public static int LENGTH_COLUMN_INDEX;
	public static int SEQNO_COLUMN_INDEX;
	public static int SOURCE_COLUMN_INDEX;
	public static int MSEQNO_COLUMN_INDEX;
	public static int START_FROM_COLUMN_INDEX;
	public static int SEQSTATUS_COLUMN_INDEX;
	public static int TILINGPRIMERSEARCHSTATUS_COLUMN_INDEX;
	public static int GENOMEPRIMERSEARCHSTATUS_COLUMN_INDEX;
	public static int TILINGPROBESEARCHSTATUS_COLUMN_INDEX;
	public static int GENOMEPROBESEARCHSTATUS_COLUMN_INDEX;
	public static int RANGE_COLUMN_INDEX;
	public static int ALPHA_PROBE_COL_INDEX;
	public static int TAGGEDPRIMER_COLUMN_INDEX;
	public static int SEQUENCING_COLUMN_INDEX;
	public static int INVITRO_COLUMN_INDEX;
	public static int GENERATEDPROTEIN_COLUMN_INDEX;

	/**
	 * Fixed tab numbers of the main table pane; SEQ_VIEW_TAB picks the table that FindSequenceDlg
	 * searches.
	 */
	public static final int SEQ_VIEW_TAB			= 0;
	public static final int SEARCH_STATUS_TAB		= 1;
	public static final int MUX_STATUS_TAB			= 2;
	/**
	 * Table identifiers numbered 0 to 13, with no two sharing a number.
	 */
	public static final int SEQ_VIEW_TABLE = 0;
	public static final int SEQ_SEARCH_STATUS_TABLE = 1;
	public static final int PRIMER_TABLE =2;
	public static final int BEACON_PRIMER_TABLE =3;
	public static final int TAQMAN_PRIMER_TABLE =4;
	public static final int SEQ_PRIMER_TABLE =5;
	public static final int PROBE_TABLE = 6;
	public static final int BEACON_TABLE = 7;
	public static final int SNP_TABLE = 8;
	public static final int ALPHA_TABLE = 9;
	public static final int TAGGED_PRIMER_TABLE = 10;
	public static final int SEQUENCING_PRIMER_TABLE = 11;
	public static final int INVITRO_PRIMER_TABLE = 12;
	public static final int GENERATEDPROTEIN_PRIMER_TABLE = 13;
	/**
	 * Built from float components on the 0 to 1 scale: red 0.75, no green, blue 0.3.
	 */
	public static final Color ERROR_COLOR = new Color(0.75f, 0f, 0.3f);
	public static final Color PRODUCTOLIGO_COLOR = Color.black;
	public static final Color GENERALOLIGO_COLOR = Color.magenta;
	/**
	 * File chooser identifiers run from 1001 to 1007, so none of them equals a tab or table number
	 * above.
	 */
	public static final int NEW_PROJECT_FILECHOOSER				= 1001;
	public static final int OPEN_PROJECT_FILECHOOSER			= 1002;
	public static final int LOAD_SEQUENCE_FILECHOOSER			= 1003;
	public static final int OPEN_GENOME_SEQUENCE_FILECHOOSER	= 1004;
	public static final int LOAD_MASKEDSEQUENCE_FILECHOOSER 	= 1005;
	public static final int OPEN_DB_LOC_FILECHOOSER				= 1006;
	public static final int OPEN_CPGISLAND_LOC_FILECHOOSER		= 1007;
	/**
	 * Both strand columns share position 3.
	 */
	public static final int METHYLIGHT_BLAST_STRAND_COLUMN_INDEX	= 3;
	public static final int METHYLIGHT_STRAND_TYPE_COLUMN_INDEX	= 3;
	public static int HEADER_FONT_SIZE		= 12;
	/**
	 * These stay null unless other code assigns them.
	 */
	public static Color DISABLED_BGCOLOR	= null;
	public static Color DISABLED_FONTCOLOR	= null;

	/**
	 * Base for the multiplex group and oligo column runs; the sums are computed once, when the
	 * class loads, so changing index later moves none of them. With index 0, MUXGRPNAME is 0 and
	 * MUXGRPNO_HIDDEN is 4.
	 */
	public static int index = 0;
	public static int MUXGRPNAME_COLUMN_INDEX	= index;
	public static int MUXGRPSTATUS_COLUMN_INDEX	= index + 1;
	public static int MUXGRPRATING_COLUMN_INDEX	= index + 2;
	public static int MUXSETNO_HIDDENCOLUMN_INDEX = index + 3;
	public static int MUXGRPNO_HIDDENCOLUMN_INDEX = index + 4;

	/**
	 * Base for the set sequence columns, with the same load-time rule: SET_SEQACC is 0 and
	 * SETSEQNO_HIDDEN is 4.
	 */
	public static int setseqindex = 0;
	public static int SET_SEQACC_COLUMN_INDEX	= setseqindex;
	public static int SET_SEQTAQMANSTATUS_COLUMN_INDEX	= setseqindex + 1;
	public static int SET_SEQPRIMERSTATUS_COLUMN_INDEX	= setseqindex + 2;
	public static int SETHKG_HIDDENCOLUMN_INDEX = setseqindex + 3;
	public static int SETSEQNO_HIDDENCOLUMN_INDEX = setseqindex + 4;

	/**
	 * The oligo columns reuse index, so they run from 0 to 15 and share numbers with the multiplex
	 * group columns; for example, OLIGO_TM is 0 + 5 = 5 and OLIGOSEQNO_HIDDEN is 15.
	 */
	public static int OLIGO_TYPE_COLUMN_INDEX	= index;
	public static int OLIGO_RATING_COLUMN_INDEX	= index + 1;
	public static int OLIGO_BASES_COLUMN_INDEX	= index + 2;
	public static int OLIGO_POSITION_COLUMN_INDEX	= index + 3;
	public static int OLIGO_LENGTH_COLUMN_INDEX	= index + 4;
	public static int OLIGO_TM_COLUMN_INDEX = index + 5;
	public static int OLIGO_GCPERCENTAGE_COLUMN_INDEX = index + 6;
	public static int OLIGO_HAIPINDG_COLUMN_INDEX = index + 7;
	public static int OLIGO_DIMERDG_COLUMN_INDEX = index + 8;
	public static int OLIGO_CROSSDIMERDG_COLUMN_INDEX = index + 9;
	public static int OLIGO_RUNLENGTH_COLUMN_INDEX = index + 10;
	public static int OLIGO_GCCLAMP_COLUMN_INDEX = index + 11;
	public static int OLIGO_TAOPT_COLUMN_INDEX = index + 12;
	public static int OLIGOGRPNO_HIDDENCOLUMN_INDEX = index + 13;
	public static int OLIGOSETNO_HIDDENCOLUMN_INDEX = index + 14;
	public static int OLIGOSEQNO_HIDDENCOLUMN_INDEX = index + 15;

	/**
	 * Like the unassigned positions above, these are 0 by default until assigned.
	 */
	public static int CPGISLAND_COLUMN_INDEX;
	public static int METHYLPRIMER_COLUMN_INDEX;
	public static int METHYLTAQMAN_COLUMN_INDEX;
	public static int BLAST_STRAND_COLUMN_INDEX;
	public static int TEMPLATE_STRAND_COLUMN_INDEX;
}
