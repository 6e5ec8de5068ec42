package lol.dkb.mineCoin;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class SmokeTest extends HostTestBase {
    @Test
    void shopSale() throws Exception {
        var out = run("join alice op", "join bob", "setblock 2 64 0 mine-coin:simple_shop", "use alice 2 64 0",
                "select alice 4", "give alice minecraft:diamond 10", "sneak alice on", "use alice 2 64 0", "shift alice 54",
                "close alice", "sneak alice off", "hold alice main minecraft:emerald 3", "use alice 2 64 0",
                "hold alice main minecraft:air", "give bob minecraft:emerald 3", "select bob 8", "use bob 2 64 0");
        assertTrue(out.contains("[bob] Purchase successful!"), out.toString());
    }
}
