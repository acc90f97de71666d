package com.install4j.script;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.install4j.api.SystemInfo;
import com.install4j.api.context.InstallerContext;
import org.junit.jupiter.api.Test;

class I4jScriptTest {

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
        long halfMb = Math.round(SystemInfo.getPhysicalMemory() / 2.0 / 1024 / 1024);
        assertEquals("-Xmx" + Math.min(halfMb, 1024) + "m", new I4jScript_Internal_8().evaluate(arguments(null, false)));
    }

    @Test
    void script9GivesHalfOfScript8sMaximum() throws Exception {
        String xmx = (String) new I4jScript_Internal_8().evaluate(arguments(null, false));
        long max = Long.parseLong(xmx.substring("-Xmx".length(), xmx.length() - 1));
        assertEquals("-Xms" + Math.round(max / 2.0) + "m", new I4jScript_Internal_9().evaluate(arguments(null, false)));
    }

}
