/*
 * Builds, from a set of on/off choices, the lists of database column references, report headers
 * and unit labels that a primer report prints or exports. Callers set the three column-name maps,
 * the ReportInfo and any flags, then call addSelColumn, which rebuilds every list from scratch;
 * the getters then hand out those lists. Each flag adds one entry to the sense, anti-sense, mutant
 * or product lists, together with its header and unit, so the lists of one group stay
 * index-aligned. A mode value passed to addSelColumn decides whether the parameter-table lists
 * follow the flags, hold a fixed full set built by fillAllParamLists, or stay empty.
 */
package com.braderen.oligoproject.primer.data;

import com.braderen.common.print.PrintBundle;
import com.braderen.oligoproject.general.data.ReportInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Serializable holder. The parameter lists are transient, so after deserialization they read null
 * until addSelColumn or fillAllParamLists runs again, while the primer, product, mutant and
 * combined lists are restored.
 */
public class PrimerPrintParameters implements Serializable {
	/**
	 * Fixed serial version, so a stored instance can be read back as long as the field layout
	 * stays compatible.
	 */
	static final long serialVersionUID = 2328982819077318500L;
	/**
	 * Column switches read by addSelColumn. Changing one has no effect on the lists until
	 * addSelColumn is called again. The constructor supplies the defaults.
	 */
	protected boolean is3EndCrossDimerDg;
	protected boolean is3EndHairpinDg;
	protected boolean is3EndMaxDg;
	protected boolean is3EndSelfDimerDg;
	protected boolean isGCClamp;
	protected boolean isGCPer;
	protected boolean isInternalHairpinDg;
	protected boolean isInternalCrossDimerDg;
	protected boolean isInternalSelfDimerDg;
	protected boolean isLength;
	protected boolean isNoOfAmbiguousBases;
	protected boolean isPosition;
	protected boolean isProdLength;
	protected boolean isProdQuality;
	protected boolean isProdRating;
	protected boolean isProdTaOpt;
	protected boolean isProdTm;
	protected boolean isRating;
	protected boolean isRunLength;
	protected boolean isTM;
	protected boolean isCGCount;
	/**
	 * Flat list of every selected primer-table column, ordered product columns, then sense, then
	 * anti-sense; it is aligned entry for entry with itsHeaderList.
	 */
	private List itsPrimerDBColsList;
	/**
	 * Parameter-table lists in five groups (search options, primer, advanced primer, product,
	 * advanced product), each a column/header/unit triple of equal length. Mode 37 fills them per
	 * flag, fillAllParamLists fills them fully in mode 38, and any other mode leaves them empty.
	 */
	private transient List itsPrimerSearchOptionsParamDBColsList;
	private transient List itsPrimerSearchOptionsParamHeadersList;
	private transient List itsPrimerSearchOptionsParamUnitsList;
	private transient List itsPrimerParamDBColsList;
	private transient List itsPrimerParamHeadersList;
	private transient List itsPrimerParamUnitsList;
	private transient List itsPrimerAdvParamDBColsList;
	private transient List itsPrimerAdvParamHeadersList;
	private transient List itsPrimerAdvParamUnitsList;
	private transient List itsProductParamDBColsList;
	private transient List itsProductParamHeadersList;
	private transient List itsProductParamUnitsList;
	private transient List itsProductAdvParamDBColsList;
	private transient List itsProductAdvParamHeadersList;
	private transient List itsProductAdvParamUnitsList;
	/**
	 * Headers matching itsPrimerDBColsList entry for entry, in the same product, sense, anti-sense
	 * order.
	 */
	private List itsHeaderList;
	/**
	 * Mode value last given to addSelColumn; only 37 and 38 change how the parameter lists are
	 * built. It starts at 37 but is always overwritten by the argument.
	 */
	private int itsParamToInclude;
	/**
	 * Per-strand and product column lists. Each has a header list and a unit list of the same
	 * length and order.
	 */
	private List itsAntiSensePrimerDBColsList;
	private List itsSensePrimerDBColsList;
	private List itsProductDBColsList;
	/**
	 * Mutant columns come from their own map and table prefix. They mirror the sense list, except
	 * that no CG count entry is ever added to them.
	 */
	private List itsMutantPrimerDBcolsList;
	private List itsMutantPrimerHeaderList;
	private List itsMutantUnitsList;
	private String itsMutantTableName;
	private List itsAntiSensePrimerHeaderList;
	private List itsSensePrimerHeaderList;
	private List itsProductHeaderList;
	/**
	 * Unit labels are degrees Celsius, delta G, kcal per mole, base pairs, and na for a column
	 * with no unit. The list-building code writes the same texts as literals.
	 */
	final String TM_UNIT = "\u00baC";
	final String DG_UNIT = "\u0394G";
	final String CAL_UNIT = "Kcal/Mol";
	final String LENGTH_UNIT = "bp";
	final String NO_UNIT = "na";
	private List itsAntiSenseUnitsList;
	private List itsSenseUnitsList;
	private List itsProductUnitsList;
	/**
	 * Maps from logical keys to column names for the primer table, the parameter table and the
	 * mutant primer table. Each is read for a TABLENAME entry that becomes the column prefix.
	 */
	protected HashMap itsColNamesHashMap;
	protected HashMap itsParamColNamesHashMap;
	protected HashMap itsMutantPrimerColNamesHashMap;
	/**
	 * Parameter table name plus a trailing dot. It is set in addSelColumn and reused by
	 * fillAllParamLists.
	 */
	private String itsParamTableName;
	/**
	 * When true, addSelColumn skips the 3'-end hairpin columns whatever is3EndHairpinDg says; it
	 * starts false.
	 */
	private boolean isInternalFreeEngs;
	/**
	 * Must hold a Boolean under the key TM_TA before parameter lists are built with Tm included.
	 * True picks the target Tm columns; false picks the target Ta columns.
	 */
	private ReportInfo itsReportInfo;

	/**
	 * Defaults turn on every column except internal hairpin, position and run length. With these
	 * defaults addSelColumn yields 11 sense, 11 anti-sense, 10 mutant and 7 product columns, so
	 * the combined lists hold 7 + 11 + 11 = 29 entries.
	 */
	public PrimerPrintParameters() {
		this.is3EndCrossDimerDg = true;
		this.is3EndHairpinDg = true;
		this.is3EndMaxDg = true;
		this.is3EndSelfDimerDg = true;
		this.isGCClamp = true;
		this.isGCPer = true;
		this.isInternalHairpinDg = false;
		this.isInternalCrossDimerDg = true;
		this.isInternalSelfDimerDg = true;
		this.isLength = true;
		this.isNoOfAmbiguousBases = true;
		this.isPosition = false;
		this.isProdLength = true;
		this.isProdQuality = true;
		this.isProdRating = true;
		this.isProdTaOpt = true;
		this.isProdTm = true;
		this.isRating = true;
		this.isRunLength = false;
		this.isTM = true;
		this.isCGCount = true;
		this.itsParamToInclude = 37;
	}

	/**
	 * The report info is read only for its TM_TA choice while parameter lists are built, so set it
	 * before addSelColumn or fillAllParamLists.
	 */
	public void setReportInfo(ReportInfo info) {
		this.itsReportInfo = info;
	}

	public ReportInfo getReportInfo() {
		return this.itsReportInfo;
	}

	/**
	 * Flag getters. addSelColumn reads the flags through these rather than through the fields.
	 */
	public boolean is3EndCrossDimerDg() {
		return this.is3EndCrossDimerDg;
	}

	public boolean is3EndHairpinDg() {
		return this.is3EndHairpinDg;
	}

	public boolean is3EndMaxDg() {
		return this.is3EndMaxDg;
	}

	public boolean is3EndSelfDimerDg() {
		return this.is3EndSelfDimerDg;
	}

	public boolean isGCClamp() {
		return this.isGCClamp;
	}

	public boolean isGCPer() {
		return this.isGCPer;
	}

	public boolean isInternalHairpinDg() {
		return this.isInternalHairpinDg;
	}

	public boolean isInternalCrossDimerDg() {
		return this.isInternalCrossDimerDg;
	}

	public boolean isInternalSelfDimerDg() {
		return this.isInternalSelfDimerDg;
	}

	public boolean isLength() {
		return this.isLength;
	}

	public boolean isPosition() {
		return this.isPosition;
	}

	public boolean isProdLength() {
		return this.isProdLength;
	}

	public boolean isProdQuality() {
		return this.isProdQuality;
	}

	public boolean isProdRating() {
		return this.isProdRating;
	}

	public boolean isProdTaOpt() {
		return this.isProdTaOpt;
	}

	public boolean isProdTm() {
		return this.isProdTm;
	}

	public boolean isRating() {
		return this.isRating;
	}

	public boolean isRunLength() {
		return this.isRunLength;
	}

	public boolean isTM() {
		return this.isTM;
	}

	public boolean isCGCount() {
		return this.isCGCount;
	}

	/**
	 * Flag setters only store the value; the column lists change only when addSelColumn runs
	 * again.
	 */
	public void setIs3EndCrossDimerDg(boolean is3EndCrossDimerDg) {
		this.is3EndCrossDimerDg = is3EndCrossDimerDg;
	}

	public void setIs3EndHairpinDg(boolean is3EndHairpinDg) {
		this.is3EndHairpinDg = is3EndHairpinDg;
	}

	public void setIs3EndMaxDg(boolean is3EndMaxDg) {
		this.is3EndMaxDg = is3EndMaxDg;
	}

	public void setIs3EndSelfDimerDg(boolean is3EndSelfDimerDg) {
		this.is3EndSelfDimerDg = is3EndSelfDimerDg;
	}

	public void setIsGCClamp(boolean isGCClamp) {
		this.isGCClamp = isGCClamp;
	}

	public void setIsGCPer(boolean isGCPer) {
		this.isGCPer = isGCPer;
	}

	public void setIsInternalHairpinDg(boolean isInternalHairpinDg) {
		this.isInternalHairpinDg = isInternalHairpinDg;
	}

	public void setIsInternalCrossDimerDg(boolean isInternalCrossDimerDg) {
		this.isInternalCrossDimerDg = isInternalCrossDimerDg;
	}

	public void setIsInternalSelfDimerDg(boolean isInternalSelfDimerDg) {
		this.isInternalSelfDimerDg = isInternalSelfDimerDg;
	}

	public void setIsLength(boolean isLength) {
		this.isLength = isLength;
	}

	public void setIsPosition(boolean isPosition) {
		this.isPosition = isPosition;
	}

	public void setIsProdLength(boolean isProdLength) {
		this.isProdLength = isProdLength;
	}

	public void setIsProdQuality(boolean isProdQuality) {
		this.isProdQuality = isProdQuality;
	}

	public void setIsProdRating(boolean isProdRating) {
		this.isProdRating = isProdRating;
	}

	public void setIsProdTaOpt(boolean isProdTaOpt) {
		this.isProdTaOpt = isProdTaOpt;
	}

	public void setIsProdTm(boolean isProdTm) {
		this.isProdTm = isProdTm;
	}

	public void setIsRating(boolean isRating) {
		this.isRating = isRating;
	}

	public void setIsRunLength(boolean isRunLength) {
		this.isRunLength = isRunLength;
	}

	public void setIsTM(boolean isTM) {
		this.isTM = isTM;
	}

	public void setIsCGCount(boolean isCGCount) {
		this.isCGCount = isCGCount;
	}

	/**
	 * Rebuilds all column, header and unit lists from the current flags. The column and parameter
	 * maps must be set first, else the TABLENAME lookups throw NullPointerException. The report
	 * info must be set for mode 37 with Tm on, and for mode 38. Blocks run in a fixed order, which
	 * becomes the column order in every list: for a strand that is sequence, rating, position,
	 * length, CG count, Tm, and so on. A key missing from a map yields null, which string
	 * concatenation writes as the text null after the table prefix.
	 */
	public void addSelColumn(int param) {
		// The mode is stored first because every later block tests the field, not the argument.
		this.itsParamToInclude = param;
		// Local lists gather the sense, anti-sense and product entries so they can be copied into
		// fields and also concatenated into the combined lists at the end.
		this.itsHeaderList = new ArrayList();
		List sensePrimerHeaderList = new ArrayList();
		List antiSensePrimerHeaderList = new ArrayList();
		List productHeaderlist = new ArrayList();
		List sensePrimerDBColsList = new ArrayList();
		List antiSensePrimerDBColsList = new ArrayList();
		List prodDBColsList = new ArrayList();
		this.itsPrimerDBColsList = new ArrayList();
		this.itsAntiSenseUnitsList = new ArrayList();
		this.itsSenseUnitsList = new ArrayList();
		this.itsProductUnitsList = new ArrayList();
		this.itsMutantPrimerDBcolsList = new ArrayList();
		this.itsMutantPrimerHeaderList = new ArrayList();
		this.itsMutantUnitsList = new ArrayList();
		// Parameter lists are reset on each call, so a mode other than 37 or 38 leaves them empty
		// rather than holding entries from an earlier call.
		this.itsPrimerSearchOptionsParamDBColsList = new ArrayList();
		this.itsPrimerSearchOptionsParamHeadersList = new ArrayList();
		this.itsPrimerSearchOptionsParamUnitsList = new ArrayList();
		this.itsPrimerParamDBColsList = new ArrayList();
		this.itsPrimerParamHeadersList = new ArrayList();
		this.itsPrimerParamUnitsList = new ArrayList();
		this.itsPrimerAdvParamDBColsList = new ArrayList();
		this.itsPrimerAdvParamHeadersList = new ArrayList();
		this.itsPrimerAdvParamUnitsList = new ArrayList();
		this.itsProductParamDBColsList = new ArrayList();
		this.itsProductParamHeadersList = new ArrayList();
		this.itsProductParamUnitsList = new ArrayList();
		this.itsProductAdvParamDBColsList = new ArrayList();
		this.itsProductAdvParamHeadersList = new ArrayList();
		this.itsProductAdvParamUnitsList = new ArrayList();
		// The parameter map must be set even when the mode adds no parameter columns, because its
		// table name is read unconditionally.
		this.itsParamTableName = (this.itsParamColNamesHashMap.get("TABLENAME") + ".");
		// A missing mutant map is replaced by an empty one so the mutant lookups below do not
		// throw. Every lookup then returns null, so each mutant entry becomes the text null.null.
		if (this.itsMutantPrimerColNamesHashMap == null) {
			this.itsMutantPrimerColNamesHashMap = new HashMap();
		}
		this.itsMutantTableName = (this.itsMutantPrimerColNamesHashMap.get("TABLENAME") + ".");
		// Every primer-table column is written as tableName.columnName; for example, TABLENAME P
		// and SENSETM TM give P.TM.
		String tableName = this.itsColNamesHashMap.get("TABLENAME") + ".";
		// The sequence column comes first in the sense, anti-sense and mutant lists, with unit na,
		// whatever the flags.
		sensePrimerDBColsList.add(tableName + this.itsColNamesHashMap.get("SENSESEQBASE"));
		antiSensePrimerDBColsList.add(tableName + this.itsColNamesHashMap.get("ANTISEQBASE"));

		this.itsMutantPrimerDBcolsList.add(this.itsMutantTableName
				+ this.itsMutantPrimerColNamesHashMap.get("MUTANTSEQBASE"));

		sensePrimerHeaderList.add(PrintBundle.getValue("EXPORT_SENSE_SEQ"));
		antiSensePrimerHeaderList.add(PrintBundle.getValue("EXPORT_ANTI_SENSE_SEQ"));
		this.itsSenseUnitsList.add("na");
		this.itsAntiSenseUnitsList.add("na");

		// The mutant header reuses the sense sequence label.
		this.itsMutantPrimerHeaderList.add(PrintBundle.getValue("EXPORT_SENSE_SEQ"));
		this.itsMutantUnitsList.add("na");

		// Mode 37 always adds the four search-option columns; they do not depend on any flag.
		if (this.itsParamToInclude == 37) {
			this.itsPrimerSearchOptionsParamDBColsList.add(this.itsParamTableName
					+ this.itsParamColNamesHashMap.get("PRIMER_CROSSHOMOLOGYAVOIDED"));
			this.itsPrimerSearchOptionsParamHeadersList.add(PrintBundle.getValue("AVOID_CROSS_HOMOLOGY"));
			this.itsPrimerSearchOptionsParamUnitsList.add("na");

			this.itsPrimerSearchOptionsParamDBColsList.add(this.itsParamTableName
					+ this.itsParamColNamesHashMap.get("PRIMER_TEMPLATESTRUCTAVOIDED"));
			this.itsPrimerSearchOptionsParamHeadersList.add(PrintBundle.getValue("AVOID_TEMPLATE_SECONDARY_STRUCTURE"));
			this.itsPrimerSearchOptionsParamUnitsList.add("na");

			this.itsPrimerSearchOptionsParamDBColsList.add(this.itsParamTableName
					+ this.itsParamColNamesHashMap.get("PRIMER_MULTIPLEXED"));
			this.itsPrimerSearchOptionsParamHeadersList.add(PrintBundle.getValue("MULTIPLEXING"));
			this.itsPrimerSearchOptionsParamUnitsList.add("na");

			this.itsPrimerSearchOptionsParamDBColsList.add(this.itsParamTableName
					+ this.itsParamColNamesHashMap.get("PRIMER_SEARCHLOCATION"));
			this.itsPrimerSearchOptionsParamHeadersList.add(PrintBundle.getValue("SEARCH_LOCATION"));
			this.itsPrimerSearchOptionsParamUnitsList.add("na");
		}

		// Each strand block below adds one column to sense and to anti-sense, and usually one to
		// mutant, each with a header and a unit, so the three lists of a group keep equal length.
		if (isRating()) {
			sensePrimerDBColsList.add(tableName + this.itsColNamesHashMap.get("SENSERATING"));
			antiSensePrimerDBColsList.add(tableName + this.itsColNamesHashMap.get("ANTIRATING"));
			sensePrimerHeaderList.add(PrintBundle.getValue("EXPORT_RATING"));
			antiSensePrimerHeaderList.add(PrintBundle.getValue("EXPORT_RATING"));
			this.itsSenseUnitsList.add("na");
			this.itsAntiSenseUnitsList.add("na");

			this.itsMutantPrimerDBcolsList.add(this.itsMutantTableName
					+ this.itsMutantPrimerColNamesHashMap.get("MUTANTRATING"));
			this.itsMutantPrimerHeaderList.add(PrintBundle.getValue("EXPORT_RATING"));
			this.itsMutantUnitsList.add("na");
		}

		// Position is off by default, so these columns appear only after setIsPosition(true).
		if (isPosition()) {
			sensePrimerDBColsList.add(tableName + this.itsColNamesHashMap.get("SENSEPOS"));
			antiSensePrimerDBColsList.add(tableName + this.itsColNamesHashMap.get("ANTIPOS"));
			sensePrimerHeaderList.add(PrintBundle.getValue("EXPORT_POS"));
			antiSensePrimerHeaderList.add(PrintBundle.getValue("EXPORT_POS"));
			this.itsSenseUnitsList.add("na");
			this.itsAntiSenseUnitsList.add("na");

			this.itsMutantPrimerDBcolsList.add(this.itsMutantTableName
					+ this.itsMutantPrimerColNamesHashMap.get("MUTANTPOS"));
			this.itsMutantPrimerHeaderList.add(PrintBundle.getValue("EXPORT_POS"));
			this.itsMutantUnitsList.add("na");
		}

		// Length uses base-pair units. In mode 37 it also adds the minimum and maximum length
		// parameters; the second header is the first label with MAX appended.
		if (isLength()) {
			sensePrimerDBColsList.add(tableName + this.itsColNamesHashMap.get("SENSELENGTH"));
			antiSensePrimerDBColsList.add(tableName + this.itsColNamesHashMap.get("ANTILENGTH"));
			sensePrimerHeaderList.add(PrintBundle.getValue("EXPORT_LENGTH"));
			antiSensePrimerHeaderList.add(PrintBundle.getValue("EXPORT_LENGTH"));
			this.itsSenseUnitsList.add("bp");
			this.itsAntiSenseUnitsList.add("bp");

			this.itsMutantPrimerDBcolsList.add(this.itsMutantTableName
					+ this.itsMutantPrimerColNamesHashMap.get("MUTANTLENGTH"));
			this.itsMutantPrimerHeaderList.add(PrintBundle.getValue("EXPORT_LENGTH"));
			this.itsMutantUnitsList.add("bp");

			if (this.itsParamToInclude == 37) {
				this.itsPrimerParamDBColsList.add(this.itsParamTableName
						+ this.itsParamColNamesHashMap.get("PRIMER_OLIGOMINLENGTH"));
				this.itsPrimerParamHeadersList.add(PrintBundle.getValue("LENGTH_RANGE_LBL"));
				this.itsPrimerParamUnitsList.add("bp");

				this.itsPrimerParamDBColsList.add(this.itsParamTableName
						+ this.itsParamColNamesHashMap.get("PRIMER_OLIGOMAXLENGTH"));
				this.itsPrimerParamHeadersList.add(PrintBundle.getValue("LENGTH_RANGE_LBL") + " MAX ");
				this.itsPrimerParamUnitsList.add("bp");
			}
		}

		// The CG count entries carry a space and a fixed second word after the column name, so
		// they read tableName.column SENSECPGCOUNT. No mutant column is added here, so with this
		// flag on the mutant list is one shorter than the sense list.
		if (isCGCount()) {
			sensePrimerDBColsList.add(tableName + this.itsColNamesHashMap.get("SENSECGCOUNT") + " "
					+ "SENSECPGCOUNT");
			antiSensePrimerDBColsList.add(tableName + this.itsColNamesHashMap.get("ANTISENSECGCOUNT") + " "
					+ "ANTISENSECPGCOUNT");
			sensePrimerHeaderList.add(PrintBundle.getValue("CG_COUNT"));
			antiSensePrimerHeaderList.add(PrintBundle.getValue("CG_COUNT"));
			this.itsSenseUnitsList.add("na");
			this.itsAntiSenseUnitsList.add("na");

			// The parameter CG entries read the parameter map with the same SENSECGCOUNT and
			// ANTISENSECGCOUNT keys, and their headers are literal text rather than PrintBundle
			// lookups.
			if (this.itsParamToInclude == 37) {
				this.itsPrimerParamDBColsList.add(this.itsParamTableName
						+ this.itsParamColNamesHashMap.get("SENSECGCOUNT"));
				this.itsPrimerParamHeadersList.add("Min. no of CG in Sense Primer");
				this.itsPrimerParamUnitsList.add("na");

				this.itsPrimerParamDBColsList.add(this.itsParamTableName
						+ this.itsParamColNamesHashMap.get("ANTISENSECGCOUNT"));
				this.itsPrimerParamHeadersList.add("Min. no of CG in Anti-sense Primer");
				this.itsPrimerParamUnitsList.add("na");
			}
		}

		// Tm columns use the degree unit for the strands and the mutant.
		if (isTM()) {
			sensePrimerDBColsList.add(tableName + this.itsColNamesHashMap.get("SENSETM"));
			antiSensePrimerDBColsList.add(tableName + this.itsColNamesHashMap.get("ANTITM"));
			sensePrimerHeaderList.add(PrintBundle.getValue("EXPORT_TM"));
			antiSensePrimerHeaderList.add(PrintBundle.getValue("EXPORT_TM"));
			this.itsSenseUnitsList.add("\u00baC");
			this.itsAntiSenseUnitsList.add("\u00baC");

			this.itsMutantPrimerDBcolsList.add(this.itsMutantTableName
					+ this.itsMutantPrimerColNamesHashMap.get("MUTANTTM"));
			this.itsMutantPrimerHeaderList.add(PrintBundle.getValue("EXPORT_TM"));
			this.itsMutantUnitsList.add("\u00baC");

			if (this.itsParamToInclude == 37) {
				// Unboxing the TM_TA entry throws if the report info is unset or the key is
				// absent. True adds the ideal Tm and its tolerance; false adds the ideal Ta and
				// its tolerance, each pair in degrees.
				if (((Boolean) this.itsReportInfo.getObj("TM_TA")).booleanValue()) {
					this.itsPrimerParamDBColsList.add(this.itsParamTableName
							+ this.itsParamColNamesHashMap.get("PRIMER_IDEALTM"));
					this.itsPrimerParamHeadersList.add(PrintBundle.getValue("TARGET_TM_LBL"));
					this.itsPrimerParamUnitsList.add("\u00baC");

					this.itsPrimerParamDBColsList.add(this.itsParamTableName
							+ this.itsParamColNamesHashMap.get("PRIMER_TMTOLERANCE"));
					this.itsPrimerParamHeadersList.add(PrintBundle.getValue("TARGET_TM_LBL") + "+/-");
					this.itsPrimerParamUnitsList.add("\u00baC");
				} else {
					this.itsPrimerParamDBColsList.add(this.itsParamTableName
							+ this.itsParamColNamesHashMap.get("PRIMER_IDEALTA"));
					this.itsPrimerParamHeadersList.add(PrintBundle.getValue("TARGET_TA_RADIOBTN"));
					this.itsPrimerParamUnitsList.add("\u00baC");

					this.itsPrimerParamDBColsList.add(this.itsParamTableName
							+ this.itsParamColNamesHashMap.get("PRIMER_TATOLERANCE"));
					this.itsPrimerParamHeadersList.add(PrintBundle.getValue("TARGET_TA_RADIOBTN") + "+/-");
					this.itsPrimerParamUnitsList.add("\u00baC");
				}
			}

		}

		// GC percentage is listed with unit na and adds no parameter column in any mode.
		if (isGCPer()) {
			sensePrimerDBColsList.add(tableName + this.itsColNamesHashMap.get("SENSEGCPER"));
			antiSensePrimerDBColsList.add(tableName + this.itsColNamesHashMap.get("ANTISENSEGCPER"));
			sensePrimerHeaderList.add(PrintBundle.getValue("EXPORT_GC_PER"));
			antiSensePrimerHeaderList.add(PrintBundle.getValue("EXPORT_GC_PER"));
			this.itsSenseUnitsList.add("na");
			this.itsAntiSenseUnitsList.add("na");

			this.itsMutantPrimerDBcolsList.add(this.itsMutantTableName
					+ this.itsMutantPrimerColNamesHashMap.get("MUTANTGCPER"));
			this.itsMutantPrimerHeaderList.add(PrintBundle.getValue("EXPORT_GC_PER"));
			this.itsMutantUnitsList.add("na");
		}

		// GC clamp and the free-energy blocks that follow put their mode 37 limits in the advanced
		// primer parameter list, not the primer parameter list.
		if (isGCClamp()) {
			sensePrimerDBColsList.add(tableName + this.itsColNamesHashMap.get("SENSEGCCLAMP"));
			antiSensePrimerDBColsList.add(tableName + this.itsColNamesHashMap.get("ANTIGCCLAMP"));
			sensePrimerHeaderList.add(PrintBundle.getValue("EXPORT_GC_CLAMP"));
			antiSensePrimerHeaderList.add(PrintBundle.getValue("EXPORT_GC_CLAMP"));
			this.itsSenseUnitsList.add("na");
			this.itsAntiSenseUnitsList.add("na");

			this.itsMutantPrimerDBcolsList.add(this.itsMutantTableName
					+ this.itsMutantPrimerColNamesHashMap.get("MUTANTGCCLAMP"));
			this.itsMutantPrimerHeaderList.add(PrintBundle.getValue("EXPORT_GC_CLAMP"));
			this.itsMutantUnitsList.add("na");
			if (this.itsParamToInclude == 37) {
				this.itsPrimerAdvParamDBColsList.add(this.itsParamTableName
						+ this.itsParamColNamesHashMap.get("PRIMER_MINGCCLAMP"));
				this.itsPrimerAdvParamHeadersList.add(PrintBundle.getValue("MIN_GCCLAMP_LBL"));
				this.itsPrimerAdvParamUnitsList.add("na");
			}
		}

		// The 3'-end maximum delta G adds strand and mutant columns, plus the 3'-end delta G limit
		// in mode 37.
		if (is3EndMaxDg()) {
			sensePrimerDBColsList.add(tableName + this.itsColNamesHashMap.get("SENSE3ENDDG"));
			antiSensePrimerDBColsList.add(tableName + this.itsColNamesHashMap.get("ANTI3ENDDG"));
			sensePrimerHeaderList.add(PrintBundle.getValue("EXPORT_MAX_3END_DG"));
			antiSensePrimerHeaderList.add(PrintBundle.getValue("EXPORT_MAX_3END_DG"));
			this.itsSenseUnitsList.add("\u0394G");
			this.itsAntiSenseUnitsList.add("\u0394G");

			this.itsMutantPrimerDBcolsList.add(this.itsMutantTableName
					+ this.itsMutantPrimerColNamesHashMap.get("MUTANT3ENDDG"));
			this.itsMutantPrimerHeaderList.add(PrintBundle.getValue("EXPORT_MAX_3END_DG"));
			this.itsMutantUnitsList.add("\u0394G");
			if (this.itsParamToInclude == 37) {
				this.itsPrimerAdvParamDBColsList.add(this.itsParamTableName
						+ this.itsParamColNamesHashMap.get("PRIMER3ENDDGLIMIT"));
				this.itsPrimerAdvParamHeadersList.add(PrintBundle.getValue("3END_LBL"));
				this.itsPrimerAdvParamUnitsList.add("\u0394G");
			}

		}

		// The internal self dimer is on by default; its mode 37 limit is the internal self-dimer
		// delta G.
		if (isInternalSelfDimerDg()) {
			sensePrimerDBColsList.add(tableName + this.itsColNamesHashMap.get("SENSEDIMERDGINTR"));
			antiSensePrimerDBColsList.add(tableName + this.itsColNamesHashMap.get("ANTIDIMERDGINTR"));
			sensePrimerHeaderList.add(PrintBundle.getValue("EXPORT_DIMER_DG_INT"));
			antiSensePrimerHeaderList.add(PrintBundle.getValue("EXPORT_DIMER_DG_INT"));
			this.itsSenseUnitsList.add("\u0394G");
			this.itsAntiSenseUnitsList.add("\u0394G");

			this.itsMutantPrimerDBcolsList.add(this.itsMutantTableName
					+ this.itsMutantPrimerColNamesHashMap.get("MUTANTDIMERDGINTR"));
			this.itsMutantPrimerHeaderList.add(PrintBundle.getValue("EXPORT_DIMER_DG_INT"));
			this.itsMutantUnitsList.add("\u0394G");

			if (this.itsParamToInclude == 37) {
				this.itsPrimerAdvParamDBColsList.add(this.itsParamTableName
						+ this.itsParamColNamesHashMap.get("PRIMER_SELFDIMERINTERNALDG"));
				this.itsPrimerAdvParamHeadersList.add(PrintBundle.getValue("INT_SELF_DIMER_LBL"));
				this.itsPrimerAdvParamUnitsList.add("\u0394G");
			}
		}

		// Internal hairpin is off by default, so these columns appear only after
		// setIsInternalHairpinDg(true).
		if (isInternalHairpinDg()) {
			sensePrimerDBColsList.add(tableName + this.itsColNamesHashMap.get("SENSEHPDGINTR"));
			antiSensePrimerDBColsList.add(tableName + this.itsColNamesHashMap.get("ANTIHPDGINTR"));
			sensePrimerHeaderList.add(PrintBundle.getValue("EXPORT_HP_DG_INT"));
			antiSensePrimerHeaderList.add(PrintBundle.getValue("EXPORT_HP_DG_INT"));
			this.itsSenseUnitsList.add("\u0394G");
			this.itsAntiSenseUnitsList.add("\u0394G");

			this.itsMutantPrimerDBcolsList.add(this.itsMutantTableName
					+ this.itsMutantPrimerColNamesHashMap.get("MUTANTHPDGINTR"));
			this.itsMutantPrimerHeaderList.add(PrintBundle.getValue("EXPORT_HP_DG_INT"));
			this.itsMutantUnitsList.add("\u0394G");

			if (this.itsParamToInclude == 37) {
				this.itsPrimerAdvParamDBColsList.add(this.itsParamTableName
						+ this.itsParamColNamesHashMap.get("PRIMER_HAIRPININTERNALDG"));
				this.itsPrimerAdvParamHeadersList.add(PrintBundle.getValue("INTERNAL_HAIRPIN_LBL"));
				this.itsPrimerAdvParamUnitsList.add("\u0394G");
			}
		}

		// Run length is off by default; its mode 37 parameter is the maximum run length, with unit
		// na.
		if (isRunLength()) {
			sensePrimerDBColsList.add(tableName + this.itsColNamesHashMap.get("SENSERUNLENGTH"));
			antiSensePrimerDBColsList.add(tableName + this.itsColNamesHashMap.get("ANTIRUNLENGTH"));
			sensePrimerHeaderList.add(PrintBundle.getValue("EXPORT_RUN_LEN"));
			antiSensePrimerHeaderList.add(PrintBundle.getValue("EXPORT_RUN_LEN"));
			this.itsSenseUnitsList.add("na");
			this.itsAntiSenseUnitsList.add("na");

			this.itsMutantPrimerDBcolsList.add(this.itsMutantTableName
					+ this.itsMutantPrimerColNamesHashMap.get("MUTANTRUNLENGTH"));
			this.itsMutantPrimerHeaderList.add(PrintBundle.getValue("EXPORT_RUN_LEN"));
			this.itsMutantUnitsList.add("na");

			if (this.itsParamToInclude == 37) {
				this.itsPrimerAdvParamDBColsList.add(this.itsParamTableName
						+ this.itsParamColNamesHashMap.get("PRIMER_MAXRUNLEN"));
				this.itsPrimerAdvParamHeadersList.add(PrintBundle.getValue("RUNREPEAT_LBL"));
				this.itsPrimerAdvParamUnitsList.add("na");
			}
		}

		// Product blocks touch only the product lists, and for length and cross dimers the product
		// parameter lists; strand and mutant lists are not affected.
		if (isProdQuality()) {
			prodDBColsList.add(tableName + this.itsColNamesHashMap.get("STATUS"));
			productHeaderlist.add(PrintBundle.getValue("EXPORT_PAIR_STATUS"));
			this.itsProductUnitsList.add("na");
		}

		if (isProdRating()) {
			prodDBColsList.add(tableName + this.itsColNamesHashMap.get("PAIRRATING"));
			productHeaderlist.add(PrintBundle.getValue("EXPORT_PAIR_RATING"));
			this.itsProductUnitsList.add("na");
		}

		// Product length adds the minimum and maximum amplicon parameters in mode 37, mirroring
		// the primer length pair.
		if (isProdLength()) {
			prodDBColsList.add(tableName + this.itsColNamesHashMap.get("PRODLENGTH"));
			productHeaderlist.add(PrintBundle.getValue("EXPORT_PROD_LENGTH"));
			this.itsProductUnitsList.add("bp");
			if (this.itsParamToInclude == 37) {
				this.itsProductParamDBColsList.add(this.itsParamTableName
						+ this.itsParamColNamesHashMap.get("PRIMER_MINPRODUCTLENGTH"));
				this.itsProductParamHeadersList.add(PrintBundle.getValue("AMPLICON_LBL"));
				this.itsProductParamUnitsList.add("bp");

				this.itsProductParamDBColsList.add(this.itsParamTableName
						+ this.itsParamColNamesHashMap.get("PRIMER_MAXPRODUCTLENGTH"));
				this.itsProductParamHeadersList.add(PrintBundle.getValue("AMPLICON_LBL") + " MAX ");
				this.itsProductParamUnitsList.add("bp");
			}

		}

		if (isProdTm()) {
			prodDBColsList.add(tableName + this.itsColNamesHashMap.get("PRODTM"));
			productHeaderlist.add(PrintBundle.getValue("EXPORT_PROD_TM"));
			this.itsProductUnitsList.add("\u00baC");
		}

		if (isProdTaOpt()) {
			prodDBColsList.add(tableName + this.itsColNamesHashMap.get("PRODTAOPT"));
			productHeaderlist.add(PrintBundle.getValue("EXPORT_PROD_TA"));
			this.itsProductUnitsList.add("\u00baC");
		}

		// The internal cross dimer delta G is a product column; its mode 37 limit goes to the
		// advanced product parameter list.
		if (isInternalCrossDimerDg()) {
			prodDBColsList.add(tableName + this.itsColNamesHashMap.get("CROSSDIMERDGINTR"));
			productHeaderlist.add(PrintBundle.getValue("EXPORT_CROSS_DIMER_INTR_DG"));
			this.itsProductUnitsList.add("\u0394G");
			if (this.itsParamToInclude == 37) {
				this.itsProductAdvParamDBColsList.add(this.itsParamTableName
						+ this.itsParamColNamesHashMap.get("PRIMER_CROSSDIMERINTERNALDG"));
				this.itsProductAdvParamHeadersList.add(PrintBundle.getValue("CDIMER_INTERNAL_LBL"));
				this.itsProductAdvParamUnitsList.add("\u0394G");
			}

		}

		// The 3'-end hairpin block is the only one guarded by isInternalFreeEngs as well as by its
		// own flag.
		if (!this.isInternalFreeEngs) {
			if (is3EndHairpinDg()) {
				sensePrimerDBColsList.add(tableName + this.itsColNamesHashMap.get("SENSEHPDG3END"));
				antiSensePrimerDBColsList.add(tableName + this.itsColNamesHashMap.get("ANTIHPDG3END"));
				sensePrimerHeaderList.add(PrintBundle.getValue("EXPORT_HP_DG_3END"));
				antiSensePrimerHeaderList.add(PrintBundle.getValue("EXPORT_HP_DG_3END"));
				this.itsSenseUnitsList.add("\u0394G");
				this.itsAntiSenseUnitsList.add("\u0394G");

				this.itsMutantPrimerDBcolsList.add(this.itsMutantTableName
						+ this.itsMutantPrimerColNamesHashMap.get("MUTANTHPDG3END"));
				this.itsMutantPrimerHeaderList.add(PrintBundle.getValue("EXPORT_HP_DG_3END"));
				this.itsMutantUnitsList.add("\u0394G");
				if (this.itsParamToInclude == 37) {
					this.itsPrimerAdvParamDBColsList.add(this.itsParamTableName
							+ this.itsParamColNamesHashMap.get("PRIMER_HAIRPIN3ENDDG"));
					this.itsPrimerAdvParamHeadersList.add(PrintBundle.getValue("MAX_HAIRPIN_LBL"));
					this.itsPrimerAdvParamUnitsList.add("\u0394G");
				}

			}

		}

		// The 3'-end self dimer is added after the hairpin, so with both on it is the last strand
		// and mutant column.
		if (is3EndSelfDimerDg()) {
			sensePrimerDBColsList.add(tableName + this.itsColNamesHashMap.get("SENSEDIMERDG3END"));
			antiSensePrimerDBColsList.add(tableName + this.itsColNamesHashMap.get("ANTIDIMERDG3END"));
			sensePrimerHeaderList.add(PrintBundle.getValue("EXPORT_DIMER_DG_3END"));
			antiSensePrimerHeaderList.add(PrintBundle.getValue("EXPORT_DIMER_DG_3END"));
			this.itsSenseUnitsList.add("\u0394G");
			this.itsAntiSenseUnitsList.add("\u0394G");

			this.itsMutantPrimerDBcolsList.add(this.itsMutantTableName
					+ this.itsMutantPrimerColNamesHashMap.get("MUTANTDIMERDG3END"));
			this.itsMutantPrimerHeaderList.add(PrintBundle.getValue("EXPORT_DIMER_DG_3END"));
			this.itsMutantUnitsList.add("\u0394G");
			if (this.itsParamToInclude == 37) {
				this.itsPrimerAdvParamDBColsList.add(this.itsParamTableName
						+ this.itsParamColNamesHashMap.get("PRIMER_SELFDIMER3ENDDG"));
				this.itsPrimerAdvParamHeadersList.add(PrintBundle.getValue("SELF_DIMER_LBL"));
				this.itsPrimerAdvParamUnitsList.add("\u0394G");
			}
		}

		// The 3'-end cross dimer is added last, so when on it is the final product column and the
		// final advanced product parameter.
		if (is3EndCrossDimerDg()) {
			prodDBColsList.add(tableName + this.itsColNamesHashMap.get("CROSSDIMERDG3END"));
			productHeaderlist.add(PrintBundle.getValue("EXPORT_CROSS_DIMER_3END_DG"));
			this.itsProductUnitsList.add("\u0394G");
			if (this.itsParamToInclude == 37) {
				this.itsProductAdvParamDBColsList.add(this.itsParamTableName
						+ this.itsParamColNamesHashMap.get("PRIMER_CROSSDIMER3ENDDG"));
				this.itsProductAdvParamHeadersList.add(PrintBundle.getValue("CDIMER_3END_LBL"));
				this.itsProductAdvParamUnitsList.add("\u0394G");
			}
		}

		// Fields get copies of the local lists, so the per-strand field lists and the combined
		// lists do not share storage.
		this.itsSensePrimerDBColsList = new ArrayList(sensePrimerDBColsList);
		this.itsAntiSensePrimerDBColsList = new ArrayList(antiSensePrimerDBColsList);
		this.itsProductDBColsList = new ArrayList(prodDBColsList);
		// The combined list is ordered product, sense, anti-sense. With the defaults, product
		// entries sit at indexes 0 to 6, sense at 7 to 17 and anti-sense at 18 to 28.
		this.itsPrimerDBColsList.addAll(prodDBColsList);
		this.itsPrimerDBColsList.addAll(sensePrimerDBColsList);
		this.itsPrimerDBColsList.addAll(antiSensePrimerDBColsList);
		this.itsAntiSensePrimerHeaderList = new ArrayList(antiSensePrimerHeaderList);
		this.itsSensePrimerHeaderList = new ArrayList(sensePrimerHeaderList);
		this.itsProductHeaderList = new ArrayList(productHeaderlist);
		// Headers follow the same order, so itsHeaderList stays aligned with itsPrimerDBColsList.
		// No combined unit list is built.
		this.itsHeaderList.addAll(productHeaderlist);
		this.itsHeaderList.addAll(sensePrimerHeaderList);
		this.itsHeaderList.addAll(antiSensePrimerHeaderList);
		// In mode 38 every parameter block above was skipped, and the full fixed set is now filled
		// in.
		if (this.itsParamToInclude == 38)
			fillAllParamLists();
	}

	/**
	 * Replaces all fifteen parameter lists with a full set that ignores every flag except CG
	 * count. It relies on itsParamTableName from an earlier addSelColumn call, on the parameter
	 * map, and on a report info holding TM_TA. With CG count on it yields 4 search-option, 6
	 * primer, 7 advanced primer, 2 product and 3 advanced product entries; with it off, the primer
	 * group has 4.
	 */
	public void fillAllParamLists() {
		// Fresh lists mean repeated calls do not accumulate entries.
		this.itsPrimerSearchOptionsParamDBColsList = new ArrayList();
		this.itsPrimerSearchOptionsParamHeadersList = new ArrayList();
		this.itsPrimerSearchOptionsParamUnitsList = new ArrayList();
		this.itsPrimerParamDBColsList = new ArrayList();
		this.itsPrimerParamHeadersList = new ArrayList();
		this.itsPrimerParamUnitsList = new ArrayList();
		this.itsPrimerAdvParamDBColsList = new ArrayList();
		this.itsPrimerAdvParamHeadersList = new ArrayList();
		this.itsPrimerAdvParamUnitsList = new ArrayList();
		this.itsProductParamDBColsList = new ArrayList();
		this.itsProductParamHeadersList = new ArrayList();
		this.itsProductParamUnitsList = new ArrayList();
		this.itsProductAdvParamDBColsList = new ArrayList();
		this.itsProductAdvParamHeadersList = new ArrayList();
		this.itsProductAdvParamUnitsList = new ArrayList();

		// The same four search-option columns as mode 37, in the same order.
		this.itsPrimerSearchOptionsParamDBColsList.add(this.itsParamTableName
				+ this.itsParamColNamesHashMap.get("PRIMER_CROSSHOMOLOGYAVOIDED"));
		this.itsPrimerSearchOptionsParamHeadersList.add(PrintBundle.getValue("AVOID_CROSS_HOMOLOGY"));
		this.itsPrimerSearchOptionsParamUnitsList.add("na");

		this.itsPrimerSearchOptionsParamDBColsList.add(this.itsParamTableName
				+ this.itsParamColNamesHashMap.get("PRIMER_TEMPLATESTRUCTAVOIDED"));
		this.itsPrimerSearchOptionsParamHeadersList.add(PrintBundle.getValue("AVOID_TEMPLATE_SECONDARY_STRUCTURE"));
		this.itsPrimerSearchOptionsParamUnitsList.add("na");

		this.itsPrimerSearchOptionsParamDBColsList.add(this.itsParamTableName
				+ this.itsParamColNamesHashMap.get("PRIMER_MULTIPLEXED"));
		this.itsPrimerSearchOptionsParamHeadersList.add(PrintBundle.getValue("MULTIPLEXING"));
		this.itsPrimerSearchOptionsParamUnitsList.add("na");

		this.itsPrimerSearchOptionsParamDBColsList.add(this.itsParamTableName
				+ this.itsParamColNamesHashMap.get("PRIMER_SEARCHLOCATION"));
		this.itsPrimerSearchOptionsParamHeadersList.add(PrintBundle.getValue("SEARCH_LOCATION"));
		this.itsPrimerSearchOptionsParamUnitsList.add("na");

		// CG count entries come first in the primer parameter list here, whereas in mode 37 they
		// follow the length pair. Their headers come from PrintBundle keys.
		if (isCGCount()) {
			this.itsPrimerParamDBColsList.add(this.itsParamTableName
					+ this.itsParamColNamesHashMap.get("SENSECGCOUNT"));
			this.itsPrimerParamHeadersList.add(PrintBundle.getValue("CG_COUNT_SENSE_PRIMER"));
			this.itsPrimerParamUnitsList.add("na");

			this.itsPrimerParamDBColsList.add(this.itsParamTableName
					+ this.itsParamColNamesHashMap.get("ANTISENSECGCOUNT"));
			this.itsPrimerParamHeadersList.add(PrintBundle.getValue("CG_COUNT_ANTISENSE_PRIMER"));
			this.itsPrimerParamUnitsList.add("na");
		}

		// The length pair is added without checking the length flag.
		this.itsPrimerParamDBColsList.add(this.itsParamTableName
				+ this.itsParamColNamesHashMap.get("PRIMER_OLIGOMINLENGTH"));
		this.itsPrimerParamHeadersList.add(PrintBundle.getValue("LENGTH_RANGE_LBL"));
		this.itsPrimerParamUnitsList.add("bp");

		this.itsPrimerParamDBColsList.add(this.itsParamTableName
				+ this.itsParamColNamesHashMap.get("PRIMER_OLIGOMAXLENGTH"));
		this.itsPrimerParamHeadersList.add(PrintBundle.getValue("LENGTH_RANGE_LBL") + " MAX ");
		this.itsPrimerParamUnitsList.add("bp");

		// The same TM_TA choice as in addSelColumn, but made whether or not the Tm flag is on.
		if (((Boolean) this.itsReportInfo.getObj("TM_TA")).booleanValue()) {
			this.itsPrimerParamDBColsList.add(this.itsParamTableName
					+ this.itsParamColNamesHashMap.get("PRIMER_IDEALTM"));
			this.itsPrimerParamHeadersList.add(PrintBundle.getValue("TARGET_TM_LBL"));
			this.itsPrimerParamUnitsList.add("\u00baC");

			this.itsPrimerParamDBColsList.add(this.itsParamTableName
					+ this.itsParamColNamesHashMap.get("PRIMER_TMTOLERANCE"));
			this.itsPrimerParamHeadersList.add(PrintBundle.getValue("TARGET_TM_LBL") + "+/-");
			this.itsPrimerParamUnitsList.add("\u00baC");
		} else {
			this.itsPrimerParamDBColsList.add(this.itsParamTableName
					+ this.itsParamColNamesHashMap.get("PRIMER_IDEALTA"));
			this.itsPrimerParamHeadersList.add(PrintBundle.getValue("TARGET_TA_RADIOBTN"));
			this.itsPrimerParamUnitsList.add("\u00baC");

			this.itsPrimerParamDBColsList.add(this.itsParamTableName
					+ this.itsParamColNamesHashMap.get("PRIMER_TATOLERANCE"));
			this.itsPrimerParamHeadersList.add(PrintBundle.getValue("TARGET_TA_RADIOBTN") + "+/-");
			this.itsPrimerParamUnitsList.add("\u00baC");
		}

		// Advanced primer limits are added without flag checks, including internal hairpin and run
		// length, which are off by default.
		this.itsPrimerAdvParamDBColsList.add(this.itsParamTableName
				+ this.itsParamColNamesHashMap.get("PRIMER_MINGCCLAMP"));
		this.itsPrimerAdvParamHeadersList.add(PrintBundle.getValue("MIN_GCCLAMP_LBL"));
		this.itsPrimerAdvParamUnitsList.add("na");

		this.itsPrimerAdvParamDBColsList.add(this.itsParamTableName
				+ this.itsParamColNamesHashMap.get("PRIMER3ENDDGLIMIT"));
		this.itsPrimerAdvParamHeadersList.add(PrintBundle.getValue("3END_LBL"));
		this.itsPrimerAdvParamUnitsList.add("\u0394G");

		this.itsPrimerAdvParamDBColsList.add(this.itsParamTableName
				+ this.itsParamColNamesHashMap.get("PRIMER_SELFDIMERINTERNALDG"));
		this.itsPrimerAdvParamHeadersList.add(PrintBundle.getValue("INT_SELF_DIMER_LBL"));
		this.itsPrimerAdvParamUnitsList.add("\u0394G");

		this.itsPrimerAdvParamDBColsList.add(this.itsParamTableName
				+ this.itsParamColNamesHashMap.get("PRIMER_HAIRPININTERNALDG"));
		this.itsPrimerAdvParamHeadersList.add(PrintBundle.getValue("INTERNAL_HAIRPIN_LBL"));
		this.itsPrimerAdvParamUnitsList.add("\u0394G");

		this.itsPrimerAdvParamDBColsList
				.add(this.itsParamTableName + this.itsParamColNamesHashMap.get("PRIMER_MAXRUNLEN"));
		this.itsPrimerAdvParamHeadersList.add(PrintBundle.getValue("RUNREPEAT_LBL"));
		this.itsPrimerAdvParamUnitsList.add("na");

		// The amplicon length pair is added whether or not product length is selected.
		this.itsProductParamDBColsList.add(this.itsParamTableName
				+ this.itsParamColNamesHashMap.get("PRIMER_MINPRODUCTLENGTH"));
		this.itsProductParamHeadersList.add(PrintBundle.getValue("AMPLICON_LBL"));
		this.itsProductParamUnitsList.add("bp");

		this.itsProductParamDBColsList.add(this.itsParamTableName
				+ this.itsParamColNamesHashMap.get("PRIMER_MAXPRODUCTLENGTH"));
		this.itsProductParamHeadersList.add(PrintBundle.getValue("AMPLICON_LBL") + " MAX ");
		this.itsProductParamUnitsList.add("bp");

		this.itsProductAdvParamDBColsList.add(this.itsParamTableName
				+ this.itsParamColNamesHashMap.get("PRIMER_CROSSDIMERINTERNALDG"));
		this.itsProductAdvParamHeadersList.add(PrintBundle.getValue("CDIMER_INTERNAL_LBL"));
		this.itsProductAdvParamUnitsList.add("\u0394G");

		// This ambiguous-bases limit appears only in the full set; addSelColumn never adds it.
		this.itsProductAdvParamDBColsList.add(this.itsParamTableName
				+ this.itsParamColNamesHashMap.get("PRIMER_MAXAMPLICONN"));
		this.itsProductAdvParamHeadersList.add(PrintBundle.getValue("MAX_AMBIGUOUSBASES_LBL"));
		this.itsProductAdvParamUnitsList.add("na");

		// The 3'-end hairpin and self-dimer limits come last in the advanced primer list, after
		// run length, the same relative order as in mode 37. isInternalFreeEngs does not apply
		// here.
		this.itsPrimerAdvParamDBColsList.add(this.itsParamTableName
				+ this.itsParamColNamesHashMap.get("PRIMER_HAIRPIN3ENDDG"));
		this.itsPrimerAdvParamHeadersList.add(PrintBundle.getValue("MAX_HAIRPIN_LBL"));
		this.itsPrimerAdvParamUnitsList.add("\u0394G");

		this.itsPrimerAdvParamDBColsList.add(this.itsParamTableName
				+ this.itsParamColNamesHashMap.get("PRIMER_SELFDIMER3ENDDG"));
		this.itsPrimerAdvParamHeadersList.add(PrintBundle.getValue("SELF_DIMER_LBL"));
		this.itsPrimerAdvParamUnitsList.add("\u0394G");

		this.itsProductAdvParamDBColsList.add(this.itsParamTableName
				+ this.itsParamColNamesHashMap.get("PRIMER_CROSSDIMER3ENDDG"));
		this.itsProductAdvParamHeadersList.add(PrintBundle.getValue("CDIMER_3END_LBL"));
		this.itsProductAdvParamUnitsList.add("\u0394G");
	}

	/**
	 * The getters return the live field lists, not copies, so a caller that edits one changes what
	 * later callers see until addSelColumn replaces it. Each returns null before the first
	 * addSelColumn call.
	 */
	public List getPrimerDBColsList() {
		return this.itsPrimerDBColsList;
	}

	/**
	 * Labels for getPrimerDBColsList, index for index.
	 */
	public List getHeaderList() {
		return this.itsHeaderList;
	}

	/**
	 * Anti-sense columns in block order; the anti-sense headers and units share its indexes.
	 */
	public List getAntiSenseDBColsList() {
		return this.itsAntiSensePrimerDBColsList;
	}

	/**
	 * Mutant columns, headers and units are aligned with one another, but not with the sense lists
	 * when CG count is on.
	 */
	public List getMutantPrimerDBColsList() {
		return this.itsMutantPrimerDBcolsList;
	}

	public List getMutantPrimerHeaderList() {
		return this.itsMutantPrimerHeaderList;
	}

	public List getMutantUnitsList() {
		return this.itsMutantUnitsList;
	}

	/**
	 * Sense columns; with defaults, index 0 is the sequence and index 10 the 3'-end self dimer.
	 */
	public List getSenseDBColsList() {
		return this.itsSensePrimerDBColsList;
	}

	/**
	 * Product columns only; the same entries lead the combined primer list.
	 */
	public List getProductDBColsList() {
		return this.itsProductDBColsList;
	}

	public List getAntiSenseUnitsList() {
		return this.itsAntiSenseUnitsList;
	}

	public List getSenseUnitsList() {
		return this.itsSenseUnitsList;
	}

	public List getProductUnitsList() {
		return this.itsProductUnitsList;
	}

	public List getAntiSenseHeaderList() {
		return this.itsAntiSensePrimerHeaderList;
	}

	public List getSenseHeaderList() {
		return this.itsSensePrimerHeaderList;
	}

	public List getProductHeaderList() {
		return this.itsProductHeaderList;
	}

	/**
	 * Parameter getters. Each group's column, header and unit lists share indexes; for example, in
	 * mode 37 with defaults, index 1 of the primer lists is the maximum length column, its MAX
	 * header and bp.
	 */
	public List getPrimerSearchOptionsParamDBColNamesList() {
		return this.itsPrimerSearchOptionsParamDBColsList;
	}

	public List getPrimerSearchOptionsParamHeaderList() {
		return this.itsPrimerSearchOptionsParamHeadersList;
	}

	public List getPrimerSearchOptionsParamUnitsList() {
		return this.itsPrimerSearchOptionsParamUnitsList;
	}

	public List getPrimerParamDBColNamesList() {
		return this.itsPrimerParamDBColsList;
	}

	public List getPrimerParamHeaderList() {
		return this.itsPrimerParamHeadersList;
	}

	public List getPrimerParamUnitsList() {
		return this.itsPrimerParamUnitsList;
	}

	public List getPrimerAdvParamDBColNamesList() {
		return this.itsPrimerAdvParamDBColsList;
	}

	public List getPrimerAdvParamHeaderList() {
		return this.itsPrimerAdvParamHeadersList;
	}

	public List getPrimerAdvParamUnitsList() {
		return this.itsPrimerAdvParamUnitsList;
	}

	public List getProductParamDBColNamesList() {
		return this.itsProductParamDBColsList;
	}

	public List getProductParamHeaderList() {
		return this.itsProductParamHeadersList;
	}

	public List getProductParamUnitsList() {
		return this.itsProductParamUnitsList;
	}

	public List getProductAdvParamDBColNamesList() {
		return this.itsProductAdvParamDBColsList;
	}

	public List getProductAdvParamHeaderList() {
		return this.itsProductAdvParamHeadersList;
	}

	public List getProductAdvParamUnitsList() {
		return this.itsProductAdvParamUnitsList;
	}

	/**
	 * Must be set before addSelColumn; it supplies TABLENAME and every primer-table key read
	 * there.
	 */
	public void setColNamesHashMap(HashMap hashMap) {
		this.itsColNamesHashMap = hashMap;
	}

	/**
	 * Must be set before addSelColumn even if no parameter columns are wanted, since its TABLENAME
	 * is always read.
	 */
	public void setParamColNamesHashMap(HashMap hashMap) {
		this.itsParamColNamesHashMap = hashMap;
	}

	/**
	 * Optional; if it is left null, addSelColumn substitutes an empty map.
	 */
	public void setMutantPrimerColNamesHashMap(HashMap hashMap) {
		this.itsMutantPrimerColNamesHashMap = hashMap;
	}
}
