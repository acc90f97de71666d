/*
 * Shared constants for sequence analysis. They cover score thresholds, status and result codes
 * with matching display names, and IUPAC nucleotide codes. They also cover strand codes,
 * complementary base strings, end markers, and many small named integers for widths, options,
 * states and levels. Classes use them by implementing the interface or by qualified reference.
 * Many names share a value, so code cannot tell these names apart by comparing values.
 */
package com.braderen.common.general.data;

public interface SequenceConstants {

  /**
   * Declared as float but given whole values, with SCORE_LOW below SCORE_HIGH.
   */
  public static final float SCORE_LOW = 50;
  public static final float SCORE_HIGH = 75;
  public static final int MIN_PERCENT = 25;

  /**
   * STATUS_NONE and TYPE_NONE are both 0, as are STATUS and RESULT codes 1 to 3, so those codes
   * share values across groups.
   */
  public static final int STATUS_NONE = 0;
  public static final int TYPE_NONE = 0;
  public static final int STATUS_BEST = 1;
  public static final int STATUS_GOOD = 2;
  public static final int STATUS_NOT_FOUND = 3;

  /**
   * Result codes 0 to 6 index BASE_NAMES directly. RESULT_POOR (4) gives "Poor", and RESULT_BLANK
   * (0) gives a single space.
   */
  public static final int RESULT_BLANK = 0;
  public static final int RESULT_BEST = 1;
  public static final int RESULT_GOOD = 2;
  public static final int RESULT_NOT_FOUND = 3;
  public static final int RESULT_POOR = 4;
  public static final int RESULT_EVALUATED = 5;
  public static final int RESULT_FOUND = 6;

  /**
   * Order must match the RESULT_ codes. Inserting an entry shifts every name after it.
   */
  public static final String BASE_NAMES[] = {
      " ",
      "Best",
      "Good",
      "Not Found",
      "Poor",
      "Evaluated",
      "Found"
  };
  /**
   * The four plain bases come first, followed by the ambiguity codes, ending with N.
   */
  public static final char IUPAC_CODES[] = {'A', 'C', 'G', 'T', 'M', 'R', 'W', 'S', 'Y', 'K', 'V', 'H', 'D', 'B', 'N'};

  public static final int STRAND_FORWARD = 1;
  public static final int STRAND_REVERSE = 2;
  /**
   * Each REVERSE_BASES character is the complement of the FORWARD_BASES character at the same
   * index: 'G' at index 2 maps to 'C'. The any-case strings extend the same pairing to lowercase
   * at indices 4 to 7.
   */
  public static final String FORWARD_BASES = "ACGT";
  public static final String REVERSE_BASES = "TGCA";
  public static final String FORWARD_BASES_ANY_CASE = "ACGTacgt";
  public static final String REVERSE_BASES_ANY_CASE = "TGCAtgca";

  public static final String FIVE_PRIME = "5'";
  public static final String THREE_PRIME = "3'";
  public static final String SPACE = " ";

  /**
   * Zero-based positions, from ORDER_FIRST = 0 through ORDER_SEVENTH = 6.
   */
  public static final int ORDER_FIRST = 0;
  public static final int ORDER_SECOND = 1;
  public static final int ORDER_THIRD = 2;
  public static final int ORDER_FOURTH = 3;
  public static final int ORDER_FIFTH = 4;
  public static final int ORDER_SIXTH = 5;
  public static final int ORDER_SEVENTH = 6;

  public static final int MAX_HITS_DEFAULT = 8;
  public static final int LIST_LIMIT = 10;

  public static final String VERSION_KEY = "VERSION";

  /**
   * Has the same value as OPTION_LIMIT and the MAX_LENGTH_RANGE text in GeneralBundle. Each is a
   * separate literal, so changing one leaves the others as they are.
   */
  public static final int MAX_LENGTH = 50000;
  public static final int SEED_LENGTH = 7;
  public static final int MIN_MATCH = 2;
  public static final int MAX_GAP = 9;
  public static final int MODE_NONE = 0;
  public static final int MODE_SINGLE = 1;

  /**
   * FLAG_OFF and FLAG_CLEAR are both 0.
   */
  public static final int FLAG_OFF = 0;
  public static final int FLAG_CLEAR = 0;
  public static final int FLAG_SET = 1;

  public static final int LEVEL_TWO = 2;
  public static final int LEVEL_THREE = 3;

  public static final int COUNT_THREE = 3;
  public static final int COUNT_FOUR = 4;
  public static final int COUNT_FIVE = 5;
  public static final int COUNT_SIX = 6;
  public static final int COUNT_SEVEN = 7;

  public static final int INDEX_ONE = 1;
  public static final int INDEX_TWO = 2;
  public static final int INDEX_THREE = 3;
  public static final int INDEX_FOUR = 4;
  public static final int INDEX_FIVE = 5;
  public static final int INDEX_SIX = 6;
  public static final int INDEX_SEVEN = 7;

  /**
   * Names ending in _B, _C or _D repeat the value of their plain counterpart: WIDTH_FIVE_B equals
   * WIDTH_FIVE, which is 5.
   */
  public static final int WIDTH_FIVE = 5;
  public static final int WIDTH_FIVE_B = 5;
  public static final int WIDTH_SIX = 6;
  public static final int WIDTH_SEVEN = 7;
  public static final int WIDTH_EIGHT = 8;
  public static final int WIDTH_NINE = 9;
  public static final int WIDTH_NINE_B = 9;
  public static final int WIDTH_TEN = 10;
  public static final int WIDTH_ELEVEN = 11;
  public static final int WIDTH_TWELVE = 12;
  public static final int WIDTH_THIRTEEN = 13;
  public static final int WIDTH_FOURTEEN = 14;
  public static final int WIDTH_SEVENTEEN = 17;
  public static final int WIDTH_EIGHTEEN = 18;

  public static final int OPTION_ONE = 1;
  public static final int OPTION_TWO = 2;
  public static final int OPTION_ELEVEN = 11;
  public static final int OPTION_NONE = 0;
  public static final int OPTION_ONE_B = 1;
  public static final int OPTION_TWO_B = 2;
  public static final int OPTION_FOUR = 4;
  public static final int OPTION_TEN = 10;

  public static final int OPTION_LIMIT = 50000;
  public static final int OPTION_ONE_C = 1;
  /**
   * Matches the 100 bp minimum quoted in GeneralBundle's RANGE_LESS_THAN_MIN_MSG text.
   */
  public static final int MIN_FRAGMENT_LENGTH = 100;
  public static final int OPTION_ZERO = 0;
  public static final int OPTION_ONE_D = 1;

  public static final int STATE_ZERO = 0;
  public static final int STATE_ONE = 1;
  public static final int STATE_ZERO_B = 0;
  public static final int STATE_ONE_B = 1;
  public static final int STATE_TWO = 2;
  public static final int TYPE_ZERO = 0;
  public static final int TYPE_ONE = 1;
  public static final int TYPE_TWO = 2;
  public static final int TYPE_FOURTEEN = 14;
  public static final int TYPE_FIFTEEN = 15;
  public static final int TYPE_SIXTEEN = 16;
  public static final int CODE_100 = 100;
  public static final int CODE_101 = 101;
  public static final int CHOICE_TWO = 2;
  public static final int CHOICE_THREE = 3;
  public static final int CHOICE_ZERO = 0;
  public static final int CHOICE_ONE = 1;
  public static final int CHOICE_TWO_B = 2;
  public static final int KIND_ZERO = 0;
  public static final int KIND_ONE = 1;
  public static final int KIND_TWO = 2;
  public static final int KIND_THREE = 3;
  public static final int CODE_22 = 22;
  public static final int CODE_33 = 33;
  public static final int CODE_222 = 222;
  public static final int CODE_333 = 333;
  public static final int NONE_ZERO = 0;
  public static final int NONE_ONE = 1;
  public static final int BITS_FOUR = 4;
  public static final String EMPTY = "";

  /**
   * LEVEL_TWO_B and LEVEL_THREE_B repeat the values of LEVEL_TWO and LEVEL_THREE.
   */
  public static final int LEVEL_ONE = 1;
  public static final int LEVEL_TWO_B = 2;
  public static final int LEVEL_THREE_B = 3;
  public static final int LEVEL_FOUR = 4;

  public static final int CLASS_ZERO = 0;
  public static final int CLASS_ONE = 1;
}
