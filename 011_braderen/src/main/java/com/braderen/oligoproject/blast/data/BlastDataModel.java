/*
 * Holds the BLAST search settings and a Swing tree model of search types, genome groups and
 * genomes, loaded from an XML definition through a BlastQueryHandler chosen by the blastFor mode.
 * Most lookups resolve a search type by name among the root's children and then step down by group
 * and genome index. Option lists and default strings come from the handler by the genome node's
 * advanced ID, or by the search type node's ID when no genome node is found. Settings parsed from
 * defaults or set by callers live in fields that getQuery concatenates into a request string, and
 * getQuery and getOutputFormat read itsSearchType, so setSearchType must come first.
 */
package com.braderen.oligoproject.blast.data;

import com.braderen.common.blast.data.AdvanceParameter;
import com.braderen.common.blast.data.GenomeGroupNode;
import com.braderen.common.blast.data.GenomeNode;
import com.braderen.common.blast.data.IBlastDataModel;
import com.braderen.oligoproject.FileBundle;
import com.braderen.oligoproject.blast.control.BlastQueryHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;

public class BlastDataModel extends IBlastDataModel
{

	/**
	 * Mode constant from IBlastDataModel; the constructor picks the definition file from it, and
	 * setBlastFor later changes only this field, not the handler already built.
	 */
	public int					itsBlastFor		= BLAST_COMPLETE_SEQUENCE;
	private String				itsSearchType;
	/**
	 * Built once in the constructor; it stays null if the mode matches none of the four cases or
	 * the handler constructor throws, and makeTree dereferences it right after.
	 */
	private BlastQueryHandler	itsBlastQueryHandler;
	/**
	 * Serves only as a holder for its DefaultTreeModel: root children are search types, their
	 * children genome groups, and theirs genomes.
	 */
	private JTree				itsTree;
	/**
	 * Cached by the three-argument genomeDBNames or by setGenomeDBNames; getDataBase and the
	 * four-argument getQuery index into it by dbIndex, so one of those must run first.
	 */
	private String[]			itsSelectedDbNames;
	/**
	 * Replaced on each fillSelectedGenomesList call and read by getGenomeForGroup in the same
	 * order as the group's children.
	 */
	private List				itsSelectedGenomeList;
	// adv parameters for BLAST queries

	private String				itsAdvCmd;
	private String				itsExpect;
	private String				itsDescription;
	private String				itsAlignment;
	/**
	 * Empty until setAdvanceParam fetches a filter, so getQuery emits an empty FILTER value by
	 * default.
	 */
	private String				itsFilter		= "";
	private String				itsNcbiGi;
	/**
	 * Null means getQuery adds no extra FILTER pair for human repeats.
	 */
	private String				itsHumanRepeats;
	private String				itsOrganismName;
	private String				itsRepeatValue;
	/**
	 * Holds the score with '/' already replaced by ',' when parsed from defaults.
	 */
	private String				itsScore;
	private String				itsMaxSeq;
	/**
	 * Stored as two integers separated by a space, which getQuery later turns into '+'.
	 */
	private String				itsGapCost;
	/**
	 * Used in both query branches until an nr BLAST default or setWordSize replaces it.
	 */
	private String				itsWordSize		= "11";
	private boolean				isOrganism;
	/**
	 * Only stored and returned here; setDBGenomeMap swaps the reference without copying.
	 */
	private Map itsDBGenomeMap = new HashMap();

	/**
	 * The order matters: the handler must exist before makeTree asks it for child lists, and
	 * setDefaultValues then resets the basic query fields.
	 */
	public BlastDataModel(int blastFor)
	{
		itsBlastFor = blastFor;
		try
		{
			switch ( itsBlastFor )
			{
			case BLAST_COMPLETE_SEQUENCE:
				// Path is user.dir, the separator, the DATA_FILES_FOLDER bundle value, the
				// separator again, then the file name.
				itsBlastQueryHandler = new BlastQueryHandler( System.getProperty( "user.dir" ) + System.getProperty( "file.separator" ) + FileBundle.getValue( "DATA_FILES_FOLDER" ) + System.getProperty( "file.separator" )+ "MainBlast.xml" );
				break;
			case BLAST_AMPLICON:
			// The amplicon, primer pair and probe modes share one definition file.
			case BLAST_PRIMER_PAIR:
			case BLAST_PROBE:
				itsBlastQueryHandler = new BlastQueryHandler( System.getProperty( "user.dir" ) + System.getProperty( "file.separator" ) + FileBundle.getValue( "DATA_FILES_FOLDER" ) + System.getProperty( "file.separator" )+ "MainBlastForPP.xml" );
				break;
			}
		}
		catch (Exception e)
		{
		    // The failure is only printed, so construction continues without a handler.
		    e.printStackTrace();
		}
		makeTree();
		setDefaultValues();
	}

	public String getAlignment()
	{
		return itsAlignment;
	}

	public void setAlignment(String alignment)
	{
		itsAlignment = alignment;
	}

	public String getDescription()
	{
		return itsDescription;
	}

	public void setDescription(String string)
	{
		itsDescription = string;
	}

	public String getNcbiGi()
	{
		return itsNcbiGi;
	}

	/**
	 * The root is labelled SupportedGenomeGroups and the same key fetches the first level from the
	 * handler; inserting through the model rather than the node keeps any tree listeners informed.
	 */
	private void makeTree()
	{

		GenomeGroupNode topNode = new GenomeGroupNode( "SupportedGenomeGroups" );
		DefaultTreeModel model = new DefaultTreeModel( topNode );
		itsTree = new JTree( model );

		DefaultMutableTreeNode[] dmtNodes = itsBlastQueryHandler.getChildList( "SupportedGenomeGroups" );

		for ( int i = 0; i < dmtNodes.length; i++ )
		{
			model.insertNodeInto( dmtNodes[ i ], topNode, i );
		}
		makeChildNode( topNode, dmtNodes );

	}

	/**
	 * Walks the levels depth first, asking the handler for each node's children by its toString
	 * label; recursion ends where the handler returns null or an empty array.
	 */
	private void makeChildNode(TreeNode tnparent, DefaultMutableTreeNode[] parent)
	{
		int i = 0;
		TreeModel model = itsTree.getModel();

		for ( i = 0; i < parent.length; i++ )
		{
			DefaultMutableTreeNode[] child = itsBlastQueryHandler.getChildList( parent[ i ].toString() );
			if ( child == null || child.length == 0 )
				continue;

			// Index i into tnparent matches parent[i] because the array was inserted in order at
			// indexes 0 to n-1, and skipping childless entries leaves i counting correctly.
			TreeNode tnChild = (TreeNode) model.getChild( tnparent, i );
			addChildToParent( tnChild, child );
			makeChildNode( tnChild, child );

		}
	}

	/**
	 * Inserting at index j keeps the handler's order, which later index-based lookups depend on;
	 * the parent must be a MutableTreeNode.
	 */
	private void addChildToParent(TreeNode parent, DefaultMutableTreeNode[] child)
	{
		DefaultTreeModel model = (DefaultTreeModel) itsTree.getModel();
		for ( int j = 0; j < child.length; j++ )
		{
			model.insertNodeInto( child[ j ], ( (MutableTreeNode) parent ), j );
		}

	}

	/**
	 * Resets only the command, expect, description and alignment values; filter, word size and the
	 * nr fields keep what they had.
	 */
	public void setDefaultValues()
	{

		itsAdvCmd = "";
		itsExpect = "0.1";
		itsDescription = "10";
		itsAlignment = "10";
	}

	public int getBlastFor()
	{
		return itsBlastFor;
	}

	public void setBlastFor(int blastFor)
	{
		itsBlastFor = blastFor;
	}

	public void setSearchType(String type)
	{
		itsSearchType = type;

	}

	public String getSearchType()
	{

		return itsSearchType;
	}

	/**
	 * Labels of the root's children in tree order; their positions are the indexes getNum_Genome
	 * takes.
	 */
	public String[] getSearchTypes()
	{
		MutableTreeNode tn;
		TreeModel model = itsTree.getModel();
		tn = (MutableTreeNode) model.getRoot();
		String searchtypes[] = new String[ tn.getChildCount() ];

		for ( int i = 0; i < tn.getChildCount(); i++ )
		{
			searchtypes[ i ] = tn.getChildAt( i ).toString();
		}
		return searchtypes;
	}

	/**
	 * The name must match a search type label exactly; otherwise getSearchTypeNode yields null and
	 * tn.getChildCount throws NullPointerException.
	 */
	public String[] getGenomeGroups(String searchType)
	{

		TreeNode tn = getSearchTypeNode( searchType );
		String genomeGroup[] = new String[ tn.getChildCount() ];

		for ( int i = 0; i < tn.getChildCount(); i++ )
		{
			genomeGroup[ i ] = tn.getChildAt( i ).toString();
		}
		return genomeGroup;
	}

	/**
	 * groupSel indexes the root's children, the same nodes getSearchTypes lists, and the count
	 * returned is that node's number of children.
	 */
	public int getNum_Genome(int groupSel)
	{

		TreeModel model = itsTree.getModel();

		Object root = model.getRoot();

		TreeNode focilegrp = ( (TreeNode) root ).getChildAt( groupSel );

		int num_genome = model.getChildCount( focilegrp );

		return num_genome;
	}

	/**
	 * Picks the first genome of the first group: with groups [G0, G1] and G0 holding [a, b], the
	 * result is a; the search type needs at least one group with one genome.
	 */
	public String getDefaultGenome(String searchType)
	{
		String genomeGroup = null;
		TreeNode tn = getSearchTypeNode( searchType );
		TreeNode child = (TreeNode) itsTree.getModel().getChild( tn, 0 );
		genomeGroup = child.getChildAt( 0 ).toString();
		return genomeGroup;
	}

	public String getGenome(String searchType, int genomeGroup, int genome)
	{
		String genomeName = null;
		TreeNode tn = getSearchTypeNode( searchType );
		TreeNode child = (TreeNode) itsTree.getModel().getChild( tn, genomeGroup );
		genomeName = child.getChildAt( genome ).toString();
		return genomeName;

	}

	/**
	 * Needs fillSelectedGenomesList to have run, and returns the label of the genome at that
	 * position in its list.
	 */
	public String getGenomeForGroup(int genomeIndex)
	{

		return itsSelectedGenomeList.get( genomeIndex ).toString();
	}

	/**
	 * Callers that receive null fall back to the search type node's advanced ID.
	 */
	private TreeNode getGenomeNode(String searchType, int genomeGroup, int genome)
	{
		TreeNode genomeGroupNode;
		TreeNode genomeSearchtypeNode = getSearchTypeNode( searchType );
		genomeGroupNode = (TreeNode) itsTree.getModel().getChild( genomeSearchtypeNode, genomeGroup );
		TreeNode genomeNode = null;
		if ( genomeGroupNode.getChildAt( genome ) != null )
		{
			genomeNode = genomeGroupNode.getChildAt( genome );
		}
		return genomeNode;

	}

	/**
	 * Returns 0 when the search type has no groups; otherwise the genome node's own stored default
	 * database index.
	 */
	public int getDefDbIndx(String searchType, int genomeGroup, int genome)
	{
		TreeNode genomeGroupNode;
		int defaultDbValue = 0;
		TreeNode genomeSearchtypeNode = getSearchTypeNode( searchType );
		if ( genomeSearchtypeNode.getChildCount() == 0 )
			return defaultDbValue;

		genomeGroupNode = (TreeNode) itsTree.getModel().getChild( genomeSearchtypeNode, genomeGroup );
		GenomeNode genomeNode = (GenomeNode) genomeGroupNode.getChildAt( genome );
		return genomeNode.getDefDbIndx();

	}

	/**
	 * Linear scan with case-sensitive equals on each child's label; the first match wins and null
	 * is returned when none matches; a null searchType throws because equals is called on it.
	 */
	private TreeNode getSearchTypeNode(String searchType)
	{
		TreeNode tnSearchNode = null;
		MutableTreeNode internalRoot = (MutableTreeNode) itsTree.getModel().getRoot();

		for ( int i = 0; i < internalRoot.getChildCount(); i++ )
		{
			if ( searchType.equals( internalRoot.getChildAt( i ).toString() ) )
			{
				tnSearchNode = internalRoot.getChildAt( i );
				break;
			}
		}

		return tnSearchNode;
	}

	/**
	 * Besides returning the names, caches them for later getDataBase and getQuery calls.
	 */
	public String[] genomeDBNames(String searchType, int selectedGenome_Group, int selectedGenome)
	{
		GenomeNode genomeNode = (GenomeNode) getGenomeNode( searchType, selectedGenome_Group, selectedGenome );
		itsSelectedDbNames = genomeNode.getDbNames();
		return itsSelectedDbNames;

	}

	public String[] genomeDBNames()
	{
		return itsSelectedDbNames;
	}

	public void setGenomeDBNames(String[] list)
	{
		itsSelectedDbNames = list;
	}
	
	public void setDBGenomeMap( Map dbGenomeMap ) {
		itsDBGenomeMap = dbGenomeMap;
	}
	
	public Map getDBGenomeMap() {
		return itsDBGenomeMap;
	}

	public String[] getAllGenomesAt(String searchType, int genomeGroup)
	{
		String[] genomeList;
		TreeNode tnSearchType = getSearchTypeNode( searchType );
		TreeNode tnSelGenomeGroup = (TreeNode) itsTree.getModel().getChild( tnSearchType, genomeGroup );

		genomeList = new String[ tnSelGenomeGroup.getChildCount() ];
		for ( int i = 0; i < genomeList.length; i++ )
		{
			genomeList[ i ] = tnSelGenomeGroup.getChildAt( i ).toString();
		}
		return genomeList;
	}

	public BlastQueryHandler getBlastHandler()
	{
		return itsBlastQueryHandler;
	}

	/**
	 * Builds a new Vector each call from the group's children in order; each child must be a
	 * GenomeNode or the cast throws.
	 */
	public void fillSelectedGenomesList(String searchType, int genomeGroup)
	{
		TreeNode tnSearchType = getSearchTypeNode( searchType );

		TreeModel model = itsTree.getModel();

		TreeNode tnSelGenomeGroup = (TreeNode) model.getChild( tnSearchType, genomeGroup );

		int size = tnSelGenomeGroup.getChildCount();

		itsSelectedGenomeList = new Vector();
		for ( int i = 0; i < size; i++ )
		{
			itsSelectedGenomeList.add( (GenomeNode) model.getChild( tnSelGenomeGroup, i ) );
		}

	}

	public String getDataBase(int dbIndex)
	{
		return itsSelectedDbNames[ dbIndex ];
	}

	/**
	 * The genome is found from the searchType argument, but every branch below tests the
	 * itsSearchType field, so the two should agree.
	 */
	public String getQuery(String searchType, int selectedGenome_Group, int selectedGenome, int dbIndex)
	{

		TreeNode genomeNode = getGenomeNode( searchType, selectedGenome_Group, selectedGenome );
		if ( itsSearchType.equals( "nr BLAST" ) )
		{
			// The flag must be set before getRidQuery, which builds the base query from the
			// handler's state.
			itsBlastQueryHandler.setIsNRBLAST( true );
		}
		else
		{
			itsBlastQueryHandler.setIsNRBLAST( false );
		}
		String query = itsBlastQueryHandler.getRidQuery( itsSelectedDbNames[ dbIndex ], (GenomeNode) genomeNode );

		if ( itsSearchType.equals( "nr BLAST" ) )
		{
			// Appends itsOrganismName as set by setStandardAdvanceParam or parsed in
			// getDefaultAdvParam.
			query += "&EQ_MENU=" + itsOrganismName;
			if ( itsHumanRepeats != null )
				query += "&FILTER=" + itsHumanRepeats;
		}
		// Trimming is stored back into the field, and a null command is left as is.
		if ( itsAdvCmd != null )
			itsAdvCmd = itsAdvCmd.trim();

		// Fields not yet set, such as itsScore before an nr default is parsed, are appended as the
		// text null; both branches end with QUERY= so the caller can append the sequence.
		if ( itsSearchType.equals( "nr BLAST" ) )
		{
			query += "&WORD_SIZE=" + itsWordSize + "&FILTER=" + itsFilter + "&FILTER=m&REPEATS=" + itsRepeatValue + "&EXPECT=" + itsExpect + "&MATCH_SCORES=" + itsScore + "&MAX_NUM_SEQ=" + itsMaxSeq + "&GAPCOSTS=" + itsGapCost + "&SHORT_QUERY_ADJUST=on&NUM_OVERVIEW=100&TEMPLATE_LENGTH=18&QUERY_FROM=&SAVED_PSSM=&ALIGNMENT_VIEW=Pairwise&ALIGNMENTS=100&SAVED_SEARCH=true&USER_DEFAULT_MATCH_SCORES=0&PHI_PATTERN=&FORMAT_EQ_TEXT=&UNIQ_DEFAULTS_NAME=&TWO_HITS=&EXPECT_HIGH=&FORMAT_ORGANISM=&QUERYFILE=&USER_DEFAULT_PROG_TYPE=megaBlast&QUERY_TO=&GENETIC_CODE=1&NCBI_GI=&MATRIX_NAME=PAM30&SELECTED_PROG_TYPE=blastn&QUERY_INDEX=0&COMPOSITION_BASED_STATISTICS=0&PSSM=&FORMAT_TYPE=HTML&MASK_COLOR=1&SHOW_OVERVIEW=on&DESCRIPTIONS=100&TEMPLATE_TYPE=0&EQ_TEXT=&DEFAULT_PROG=megaBlast&PAGE_TYPE=BlastSearch&NEW_VIEW=on&MASK_CHAR=2&RUN_PSIBLAST=&MEGABLAST=&GET_SEQUENCE=on&EXPECT_LOW=&FORMAT_OBJECT=Alignment&JOB_TITLE=&BLAST_PROGRAMS=blastn&DBTYPE=gc&SHOW_LINKOUT=on&I_THRESH=&BLAST_SPEC=&QUERY_BELIEVE_DEFLINE=&db=nucleotide" + "&NUM_OPTS_DIFFS=0&NUM_DIFFS=1" + "&SHOW_CDS_FEATURE=" + "&DB_ABBR=" + "&OLD_BLAST=on";
			query += "&QUERY=";
		}
		else
			query += "&WORD_SIZE=" + itsWordSize + "&FILTER=" + itsFilter + "&OTHER_ADVANCED=" + itsAdvCmd + "&EXPECT=" + itsExpect + "&DESCRIPTIONS=" + itsDescription + "&ALIGNMENTS=" + itsAlignment + "&QUERY=";
		StringBuffer bf = new StringBuffer( query );

		//replace all blanks with + chars
		int ii = query.indexOf( " " );
		while ( ii != -1 )
		{
			bf.replace( ii, ii + 1, "+" );
			ii = query.indexOf( " ", ii + 1 );
		}

		return bf.toString();
	}

	/**
	 * Prefers the genome node's advanced ID and falls back to the search type's; the search type
	 * node must be a GenomeGroupNode for the cast to succeed.
	 */
	public String[] getExpect( String searchType, int genomeGroup, int genome )
	{

		TreeNode genomeSearchtypeNode = getSearchTypeNode( searchType );
	
		GenomeNode genomeNode =  (GenomeNode) getGenomeNode( searchType, genomeGroup, genome );
		GenomeGroupNode genomeGroupNode = (GenomeGroupNode) genomeSearchtypeNode;
		String[] expectArr = null;
		
		if ( genomeNode != null )
		{
			expectArr = itsBlastQueryHandler.getExpectArr( genomeNode.getAdvID() );
		}
		else
		{
			expectArr = itsBlastQueryHandler.getExpectArr( genomeGroupNode.getAdvID() );
		}
		
		return expectArr;

	}

	/**
	 * Looks up expect choices by the search type node's advanced ID alone, with no genome
	 * involved.
	 */
	public String[] getExpect( String searchType )
	{
		String[] expectArr;
		GenomeGroupNode genomeSearchtypeNode = (GenomeGroupNode) getSearchTypeNode( searchType );
		expectArr = itsBlastQueryHandler.getExpectArr( genomeSearchtypeNode.getAdvID() );
		
		return expectArr;
	}

	/**
	 * Same genome-then-search-type lookup as getExpect, for organism choices.
	 */
	public String[] getOrganism( String searchType,int genomeGroup,int genome )
	{
		TreeNode genomeSearchtypeNode = getSearchTypeNode( searchType );
		GenomeNode genomeNode =  (GenomeNode) getGenomeNode( searchType, genomeGroup, genome );
		GenomeGroupNode genomeGroupNode = (GenomeGroupNode) genomeSearchtypeNode;
		String[] organismArr = null;
		if ( genomeNode != null )
		{
			organismArr = itsBlastQueryHandler.getOrganismArr( genomeNode.getAdvID() );;
		}
		else
		{
			organismArr = itsBlastQueryHandler.getOrganismArr( genomeGroupNode.getAdvID() );;
		}
		return organismArr;
	}

	/**
	 * Same lookup as getExpect, for the repeats choices.
	 */
	public String[] getRepeats( String searchType,int genomeGroup,int genome )
	{
		TreeNode genomeSearchtypeNode = getSearchTypeNode( searchType );
		GenomeNode genomeNode =  (GenomeNode) getGenomeNode( searchType, genomeGroup, genome );
		GenomeGroupNode genomeGroupNode = (GenomeGroupNode) genomeSearchtypeNode;
		String[] repeatsArr = null;
		if ( genomeNode != null )
		{
			repeatsArr = itsBlastQueryHandler.getRepeatsArr( genomeNode.getAdvID() );;
		}
		else
		{
			repeatsArr = itsBlastQueryHandler.getRepeatsArr( genomeGroupNode.getAdvID() );;
		}
		return repeatsArr;
	}

	/**
	 * Same lookup as getExpect, for the values that pair with the repeats choices.
	 */
	public String[] getRepeatsValues( String searchType,int genomeGroup,int genome )
	{
		TreeNode genomeSearchtypeNode = getSearchTypeNode( searchType );
		GenomeNode genomeNode =  (GenomeNode) getGenomeNode( searchType, genomeGroup, genome );
		GenomeGroupNode genomeGroupNode = (GenomeGroupNode) genomeSearchtypeNode;
		String[] repeatsValArr = null;
		if ( genomeNode != null )
		{
			repeatsValArr = itsBlastQueryHandler.getRepeatsValuesArr( genomeNode.getAdvID() );;
		}
		else
		{
			repeatsValArr = itsBlastQueryHandler.getRepeatsValuesArr( genomeGroupNode.getAdvID() );;
		}
		return repeatsValArr;
	}

	/**
	 * Same lookup as getExpect, for match score choices.
	 */
	public String[] getScore( String searchType,int genomeGroup,int genome )
	{
		TreeNode genomeSearchtypeNode = getSearchTypeNode( searchType );
		GenomeNode genomeNode =  (GenomeNode) getGenomeNode( searchType, genomeGroup, genome );
		GenomeGroupNode genomeGroupNode = (GenomeGroupNode) genomeSearchtypeNode;
		String[] scoreArr = null;
		if ( genomeNode != null )
		{
			scoreArr = itsBlastQueryHandler.getScoreArr( genomeNode.getAdvID() );;
		}
		else
		{
			scoreArr = itsBlastQueryHandler.getScoreArr( genomeGroupNode.getAdvID() );;
		}
		return scoreArr;
	}

	/**
	 * Same lookup as getExpect, but dbIdx is also passed so the handler can return gap costs for a
	 * particular database.
	 */
	public String[] getGapCost( String searchType,int genomeGroup,int genome, int dbIdx )
	{
		TreeNode genomeSearchtypeNode = getSearchTypeNode( searchType );
		GenomeNode genomeNode =  (GenomeNode) getGenomeNode( searchType, genomeGroup, genome );
		GenomeGroupNode genomeGroupNode = (GenomeGroupNode) genomeSearchtypeNode;
		String[] gapCostArr = null;
		if ( genomeNode != null )
		{
			gapCostArr = itsBlastQueryHandler.getGapCostArr( genomeNode.getAdvID(), dbIdx );;
		}
		else
		{
			gapCostArr = itsBlastQueryHandler.getGapCostArr( genomeGroupNode.getAdvID(), dbIdx );;
		}
		return gapCostArr;
	}

	/**
	 * Same lookup as getExpect, for maximum sequence choices.
	 */
	public String[] getMaxSeq( String searchType,int genomeGroup,int genome )
	{
		TreeNode genomeSearchtypeNode = getSearchTypeNode( searchType );
		GenomeNode genomeNode =  (GenomeNode) getGenomeNode( searchType, genomeGroup, genome );
		GenomeGroupNode genomeGroupNode = (GenomeGroupNode) genomeSearchtypeNode;
		String[] maxSeqArr = null;
		if ( genomeNode != null )
		{
			maxSeqArr = itsBlastQueryHandler.getMaxSeqArr( genomeNode.getAdvID() );;
		}
		else
		{
			maxSeqArr = itsBlastQueryHandler.getMaxSeqArr( genomeGroupNode.getAdvID() );;
		}
		return maxSeqArr;
	}

	/**
	 * Same lookup as getExpect, for description count choices.
	 */
	public String[] getDescription( String searchType,int genomeGroup,int genome )
	{
		TreeNode genomeSearchtypeNode = getSearchTypeNode( searchType );
		GenomeNode genomeNode =  (GenomeNode) getGenomeNode( searchType, genomeGroup, genome );
		GenomeGroupNode genomeGroupNode = (GenomeGroupNode) genomeSearchtypeNode;
		String[] desArr = null;
		if ( genomeNode != null )
		{
			desArr = itsBlastQueryHandler.getDescriptionArr( genomeNode.getAdvID() );;
		}
		else
		{
			desArr = itsBlastQueryHandler.getDescriptionArr( genomeGroupNode.getAdvID() );;
		}
		return desArr;
	}

	public String[] getDescription( String searchType )
	{
		GenomeGroupNode genomeSearchtypeNode = (GenomeGroupNode) getSearchTypeNode( searchType );
		return itsBlastQueryHandler.getDescriptionArr( genomeSearchtypeNode.getAdvID() );
		
	}

	/**
	 * For Local Database BLAST and Desktop BLAST no genome is looked up, so filter and NCBI GI
	 * keep their earlier values.
	 */
	public void setAdvanceParam( String advCmd, String expect, String alignment, String description, boolean filter, boolean ncbiGi, String searchType,int genomeGroup,int genome )
	{
		itsAdvCmd = advCmd;
		itsExpect = expect;
		if ( !( searchType.equals( "Local Database BLAST" ) || searchType.equals( "Desktop BLAST" ) ) ) {
		
			GenomeNode genomeNode =  (GenomeNode) getGenomeNode( searchType, genomeGroup, genome );
			// The filter is cleared when unchecked, but itsNcbiGi is only set when ncbiGi is true
			// and otherwise keeps its earlier value.
			if ( filter ) itsFilter = itsBlastQueryHandler.getFilter( genomeNode ); else itsFilter = "";
			if ( ncbiGi ) itsNcbiGi = itsBlastQueryHandler.getNcbiGi( genomeNode.getAdvID() );;
		}
		itsDescription = description;
		itsAlignment = alignment;
	}

	/**
	 * A false humanRepatsVal sets the field to null so getQuery leaves out the human repeats
	 * FILTER pair.
	 */
	public void setStandardAdvanceParam( String organismName, boolean humanRepatsVal,String searchType,int genomeGroup,int genome )
	{
		itsOrganismName = organismName;
		GenomeNode genomeNode =  (GenomeNode) getGenomeNode( searchType, genomeGroup, genome );
		if ( humanRepatsVal ) itsHumanRepeats = itsBlastQueryHandler.getHumanRepeats( genomeNode ); else itsHumanRepeats = null;
	}

	/**
	 * Returns the handler's raw comma-separated key=value default string that getDefaultAdvParam
	 * parses.
	 */
	public String getDefaultValues( String searchType,int genomeGroup,int genome )
	{
		GenomeNode genomeNode =  (GenomeNode) getGenomeNode( searchType, genomeGroup, genome );
		return itsBlastQueryHandler.getDefaultValues( genomeNode.getAdvID() );
	}

	public String getDefaultValues( String searchType)
	{
		GenomeGroupNode genomeSearchtypeNode = (GenomeGroupNode) getSearchTypeNode( searchType );
		return itsBlastQueryHandler.getDefaultValues( genomeSearchtypeNode.getAdvID() );
	}

	/**
	 * The result format (OutputFormat) the BLAST definition asks of the search type; null when it
	 * names none.
	 */
	public String getOutputFormat()
	{
		// Resolves the node from the itsSearchType field, not from an argument.
		GenomeGroupNode genomeSearchtypeNode = (GenomeGroupNode) getSearchTypeNode( itsSearchType );
		return itsBlastQueryHandler.getOutputFormat( genomeSearchtypeNode.getAdvID() );
	}

	/**
	 * Tokens are read in fixed order: command, expect, filter, description, alignment, NCBI GI,
	 * and for nr BLAST also organism, human repeats, repeat value, score, gap cost, max sequences
	 * and word size; fewer tokens throw NoSuchElementException.
	 */
	public AdvanceParameter getDefaultAdvParam( String searchType,int genomeGroup,int genome )
	{
		String paramString;
		paramString = getDefaultValues( searchType, genomeGroup, genome );
		// StringTokenizer merges consecutive commas, so an empty entry between two commas is
		// skipped and every later token shifts one place.
		StringTokenizer st = new StringTokenizer( paramString, "," );
		String advCmd = new String( st.nextToken() );
		// The value is the text after the first '=', so "Expect=0.1" gives 0.1; a token with no
		// '=' yields itself whole, since indexOf returns -1 and the substring starts at 0.
		itsAdvCmd = advCmd.substring( advCmd.indexOf( "=" ) + 1 ).trim();
		String expect = new String( st.nextToken() );
		itsExpect = expect.substring( expect.indexOf( "=" ) + 1 ).trim();
		String filter = new String( st.nextToken() );
		boolean filterVal = false;
		// Unlike the trimmed fields, the yes test uses the untrimmed value, so "Filter= yes"
		// counts as no.
		if ( filter.substring( filter.indexOf( "=" ) + 1 ).equals( "yes" ) )
			filterVal = true;
		String description = new String( st.nextToken() );
		itsDescription = description.substring( description.indexOf( "=" ) + 1 ).trim();
		String align = new String( st.nextToken() );
		itsAlignment = align.substring( align.indexOf( "=" ) + 1 ).trim();
		String ncbi = new String( st.nextToken() );
		boolean ncbiGi = false;
		if ( ncbi.substring( ncbi.indexOf( "=" ) + 1 ).equals( "yes" ) )
			ncbiGi = true;

		// The parsed values were already written to the fields, so a following getQuery uses these
		// defaults.
		AdvanceParameter advParam = new AdvanceParameter();
		advParam.setAdv_AdvOptions( itsAdvCmd );
		advParam.setAdv_Alignment( itsAlignment );
		advParam.setAdv_Filter( filterVal );
		advParam.setAdv_NcbiGi( ncbiGi );
		advParam.setDescription( itsDescription );
		advParam.setExpect( itsExpect );

		if ( searchType.equals( "nr BLAST" ) )
		{
			String organismName = new String( st.nextToken() );
			itsOrganismName = organismName.substring( organismName.indexOf( "=" ) + 1 ).trim();
			String humanRepeats = new String( st.nextToken() );
			boolean humanRepeatsBool = false;
			if ( humanRepeats.substring( humanRepeats.indexOf( "=" ) + 1 ).equals( "yes" ) )
				humanRepeatsBool = true;
			advParam.setHumanRepeats( humanRepeatsBool );
			advParam.setOrganismName( itsOrganismName );
			String repeatValue = new String( st.nextToken() );
			itsRepeatValue = repeatValue.substring( repeatValue.indexOf( "=" ) + 1 ).trim();
			String score = new String( st.nextToken() );
			// A score written as "2/-3" is stored as "2,-3".
			itsScore = score.substring( score.indexOf( "=" ) + 1 ).trim().replace( '/', ',' );
			String gapCost = new String( st.nextToken() );
			String strGapCost = gapCost.substring( gapCost.indexOf( "=" ) + 1 ).trim();
			int[] gapCost1 = new int[ 2 ];
			// For a value such as "Existence: 5 Extension: 2", extractString fills the array with
			// 5 and 2, stored as "5 2".
			extractString( strGapCost, gapCost1 );
			strGapCost = gapCost1[ 0 ] + " " + gapCost1[ 1 ];
			itsGapCost = strGapCost;
			String maxSeq = new String( st.nextToken() );
			itsMaxSeq = maxSeq.substring( maxSeq.indexOf( "=" ) + 1 ).trim();
			String wordSize = new String( st.nextToken() );
			itsWordSize = wordSize.substring( wordSize.indexOf( "=" ) + 1 ).trim();

			advParam.setRepeatValue( itsRepeatValue );
			advParam.setMaxSeq( itsMaxSeq );
			advParam.setScore( itsScore );
			advParam.setGapCost( itsGapCost );
			advParam.setWordSize( itsWordSize );

		}
		return advParam;
	}

	/**
	 * Parses only the first six tokens, by the search type's advanced ID, and leaves the nr fields
	 * untouched.
	 */
	public AdvanceParameter getDefaultAdvParam( String searchType )
	{
		String paramString;
		paramString = getDefaultValues( searchType );
		StringTokenizer st = new StringTokenizer( paramString, "," );
		String advCmd = new String( st.nextToken() );
		itsAdvCmd = advCmd.substring( advCmd.indexOf( "=" ) + 1 ).trim();
		String expect = new String( st.nextToken() );
		itsExpect = expect.substring( expect.indexOf( "=" ) + 1 ).trim();
		String filter = new String( st.nextToken() );
		boolean filterVal = false;
		if ( filter.substring( filter.indexOf( "=" ) + 1 ).equals( "yes" ) )
			filterVal = true;
		String description = new String( st.nextToken() );
		itsDescription = description.substring( description.indexOf( "=" ) + 1 ).trim();
		String align = new String( st.nextToken() );
		itsAlignment = align.substring( align.indexOf( "=" ) + 1 ).trim();
		String ncbi = new String( st.nextToken() );
		boolean ncbiGi = false;
		if ( ncbi.substring( ncbi.indexOf( "=" ) + 1 ).equals( "yes" ) )
			ncbiGi = true;

		AdvanceParameter advParam = new AdvanceParameter();
		advParam.setAdv_AdvOptions( itsAdvCmd );
		advParam.setAdv_Alignment( itsAlignment );
		advParam.setAdv_Filter( filterVal );
		advParam.setAdv_NcbiGi( ncbiGi );
		advParam.setDescription( itsDescription );
		advParam.setExpect( itsExpect );
		return advParam;
	}

	public String getQuery(String searchType, String database)
	{
		TreeNode genomeSearchtypeNode = getSearchTypeNode( searchType );
		// The base query comes from the search type node alone, and the database name is passed in
		// rather than taken from the cached names.
		String query = itsBlastQueryHandler.getRidQuery( (GenomeGroupNode) genomeSearchtypeNode );
		// Unlike the four-argument form, this trims itsAdvCmd without a null check, so it must be
		// non-null here.
		query += "&DATALIB=" + database + "&OTHER_ADVANCED=" + itsAdvCmd.trim() + "&EXPECT=" + itsExpect + "&DESCRIPTIONS=" + itsDescription + "&ALIGNMENTS=" + itsAlignment + "&QUERY=";
		StringBuffer bf = new StringBuffer( query );

		// Same one-for-one blank to plus replacement as the four-argument form, keeping buffer and
		// string indexes aligned.
		int ii = query.indexOf( " " );
		while ( ii != -1 )
		{
			bf.replace( ii, ii + 1, "+" );
			ii = query.indexOf( " ", ii + 1 );
		}
		return bf.toString();
	}

	public String getURLString()
	{
		return itsBlastQueryHandler.getURLString();
	}
	
	public String getLocalURLString()
	{
		return itsBlastQueryHandler.getLocalURLString();
	}

	public void setRepeatValue( String repeatValue )
	{
		itsRepeatValue = repeatValue;
	}

	public String getRepeatValue()
	{
		return itsRepeatValue;
	}

	public void setScore( String score )
	{
		this.itsScore = score;
	}

	public String getScore()
	{
		return itsScore;
	}

	public void setMaxSeq( String seq )
	{
		itsMaxSeq = seq;
	}

	public String getMaxSeq()
	{
		return itsMaxSeq;
	}

	public void setGapCost( String gapCost )
	{
		itsGapCost = gapCost;
	}

	public String getGapCost()
	{
		return itsGapCost;
	}

	/**
	 * The second tokenizer argument is a set of single delimiter characters, not two words, so
	 * every letter of those labels, the colons and commas separate tokens; a third number
	 * overflows the two-slot array and any other letters make parseInt throw.
	 */
	private void extractString(String gapCost, int[] gapCost1)
	{

		StringTokenizer st = new StringTokenizer( gapCost, "Existence:,Extension:" );
		int count = 0;
		while ( st.hasMoreTokens() )
		{
			gapCost1[ count++ ] = Integer.parseInt( ( (String) st.nextElement() ).trim() );
		}
	}

	/**
	 * Same lookup as getExpect, for word size choices.
	 */
	public String[] getWordSize(String searchType, int genomeGroup, int genome)
	{
		TreeNode genomeSearchtypeNode = getSearchTypeNode( searchType );
		GenomeNode genomeNode =  (GenomeNode) getGenomeNode( searchType, genomeGroup, genome );
		GenomeGroupNode genomeGroupNode = (GenomeGroupNode) genomeSearchtypeNode;
		String[] wordSizeArr = null;
		if ( genomeNode != null )
		{
			wordSizeArr = itsBlastQueryHandler.getWordSizeArr( genomeNode.getAdvID() );;
		}
		else
		{
			wordSizeArr = itsBlastQueryHandler.getWordSizeArr( genomeGroupNode.getAdvID() );;
		}
		
		return wordSizeArr;
	}

	public void setWordSize(String wordsize)
	{		
		this.itsWordSize = wordsize;
	}
	
	public String getWordSize()
	{		
		return this.itsWordSize;
	}

	public void setOrganism(boolean b)
	{
		isOrganism = b;
	}

	public boolean isOrganism()
	{
		return isOrganism;
	}
	
}
