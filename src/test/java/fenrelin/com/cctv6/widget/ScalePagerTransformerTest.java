/*
 * Checks scaleAt with a minimum of 0.8: scale falls linearly from 1 on the centred page to 0.8 one
 * page away, on either side, and stays at 0.8 beyond.
 */
package fenrelin.com.cctv6.widget;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class ScalePagerTransformerTest {

    @Test
    public void centredPageIsFullSizeAndNeighboursShrinkToMinScale() {
        ScalePagerTransformer transformer = new ScalePagerTransformer(0.8f);
        assertEquals(1f, transformer.scaleAt(0f), 1e-6);
        // Half a page off gives 1 - 0.5 × (1 - 0.8) = 0.9.
        assertEquals(0.9f, transformer.scaleAt(0.5f), 1e-6);
        assertEquals(0.9f, transformer.scaleAt(-0.5f), 1e-6);
        assertEquals(0.8f, transformer.scaleAt(1f), 1e-6);
        assertEquals(0.8f, transformer.scaleAt(-2.5f), 1e-6);
    }
}
