package com.zalronia.tanker.base;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TankerAppTest {

    @Test
    public void onCreateInTheMainProcessSetsApplicationAndMainHandler() {
        assertSame(RuntimeEnvironment.getApplication(), TankerApp.getApplication());
        assertNotNull(TankerApp.getMainHandler());
    }
}
