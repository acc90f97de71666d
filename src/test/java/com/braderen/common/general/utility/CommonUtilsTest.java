package com.braderen.common.general.utility;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.junit.jupiter.api.Test;

class CommonUtilsTest {

    /**
     * The modules build SQL "IN" sets from lists of numbers; an empty list must still give a set
     * SQL accepts, one that matches no row.
     */
    @Test
    void numberListsBecomeSqlSetsAndAnEmptyListMatchesNothing() {
        assertEquals("(3, 5)", CommonUtils.formatAsTuple(new ArrayList(Arrays.asList(3, 5))));
        assertEquals("(-1)", CommonUtils.formatAsTuple(new ArrayList()));
    }

    /**
     * Loading from GenBank skips the accessions the project already holds and names them in the
     * message it shows.
     */
    @Test
    void accessionsAlreadyInTheProjectAreDroppedAndNamed() {
        List requested = new ArrayList(Arrays.asList("L22214", "M10051", "X01515"));
        List left = CommonUtils.extractMatching(Arrays.asList("X01515", "L22214"), requested);

        assertEquals(Arrays.asList("M10051"), left);
        assertEquals("L22214, X01515", CommonUtils.removedNames);
    }

    /**
     * Replacing an empty text returns the text unchanged rather than never returning.
     */
    @Test
    void replacingAnEmptyTextLeavesTheTextAsItIs() {
        assertEquals("ACGT", assertTimeoutPreemptively(Duration.ofSeconds(5),
            () -> CommonUtils.replaceAllOccurrences("ACGT", "", "N")));
    }

    /**
     * On a decimal-comma system the formatters are made before the locale is reset to US; after
     * the reset they read and write a decimal point.
     */
    @Test
    void afterTheLocaleResetNumbersUseADecimalPoint() {
        Locale userLocale = Locale.getDefault();
        NumberFormat numberFormat = CommonUtils.numberFormat;
        DecimalFormat decimalFormat = CommonUtils.decimalFormat;
        try {
            Locale.setDefault(Locale.GERMANY);
            CommonUtils.numberFormat = NumberFormat.getInstance();
            CommonUtils.decimalFormat = new DecimalFormat("#0.0####");
            CommonUtils.resetLocale();

            assertEquals(1.5, CommonUtils.parseDouble("1.5"));
            assertEquals("1.5", CommonUtils.formatDouble(1.5));
        } finally {
            Locale.setDefault(userLocale);
            CommonUtils.numberFormat = numberFormat;
            CommonUtils.decimalFormat = decimalFormat;
        }
    }
}
