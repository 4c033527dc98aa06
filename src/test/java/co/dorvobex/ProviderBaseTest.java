/*
 * Checks that the lazy holder yields a ProviderBase whose state is not null.
 */
package co.dorvobex;

import static org.junit.Assert.assertNotNull;

import org.junit.Test;

public class ProviderBaseTest {
    @Test
    public void lazyInstanceGivesAProvider() {
        assertNotNull(((ProviderBase) ProviderBase.lazyInstance.getValue()).getState());
    }
}
