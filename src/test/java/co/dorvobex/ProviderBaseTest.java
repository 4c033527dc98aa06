package co.dorvobex;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class ProviderBaseTest {
    @Test
    public void lazyInstanceGivesOneProvider() {
        ProviderBase provider = (ProviderBase) ProviderBase.lazyInstance.getValue();
        assertSame(provider, ProviderBase.lazyInstance.getValue());
        assertNotNull(provider.getState());
        assertNotNull(provider.getSecondary());
    }
}
