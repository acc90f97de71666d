/*
 * Calls evaluate on four installer scripts with hand-built arguments and checks what they return.
 * Scripts 6 and 7 depend on whether a response file is set and on whether the run is unattended.
 * Scripts 8 and 9 depend on the machine's physical memory.
 */
package com.install4j.script;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import com.install4j.api.SystemInfo;
import com.install4j.api.context.InstallerContext;
import org.junit.jupiter.api.Test;

class I4jScriptTest {

    /**
     * The context gives a value only for sys.responseFile and null for any other variable, and the
     * second slot of the array, where an action would go, stays null.
     */
    private static Object[] arguments(final String responseFile, final boolean unattended) {
        InstallerContext context = new InstallerContext() {
            public Object getVariable(String variableName) {
                return "sys.responseFile".equals(variableName) ? responseFile : null;
            }

            public boolean isUnattended() {
                return unattended;
            }
        };
        return new Object[] {context, null};
    }

    @Test
    void script6IsTrueOnlyWithoutAResponseFile() throws Exception {
        assertEquals(Boolean.TRUE, new I4jScript_Internal_6().evaluate(arguments(null, false)));
        assertEquals(Boolean.FALSE, new I4jScript_Internal_6().evaluate(arguments("response.varfile", false)));
    }

    @Test
    void script7IsFalseInUnattendedRuns() throws Exception {
        assertEquals(Boolean.TRUE, new I4jScript_Internal_7().evaluate(arguments(null, false)));
        assertEquals(Boolean.FALSE, new I4jScript_Internal_7().evaluate(arguments(null, true)));
    }

    @Test
    void script8GivesHalfThePhysicalMemoryCappedAt1024m() throws Exception {
        // With 2 GB or more of physical memory, half of it is over the 1024 MB cap.
        assumeTrue(SystemInfo.getPhysicalMemory() >= 2048L * 1024 * 1024);
        assertEquals("-Xmx1024m", new I4jScript_Internal_8().evaluate(arguments(null, false)));
    }

    @Test
    void script9GivesHalfOfScript8sMaximum() throws Exception {
        // 2048L makes the product a long: 2048 × 1024 × 1024 is 2,147,483,648 bytes, one above
        // Integer.MAX_VALUE, so int arithmetic would overflow. Smaller machines skip the test.
        assumeTrue(SystemInfo.getPhysicalMemory() >= 2048L * 1024 * 1024);
        // 512 MB is half of the 1024 MB maximum that script 8 gives.
        assertEquals("-Xms512m", new I4jScript_Internal_9().evaluate(arguments(null, false)));
    }

}
