package lol.dkb.mineCoin;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.class_3222;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;
import stubhost.Host;

/** Starts the mod once per JVM as the host does, and gives each test its own server and run directory. */
public abstract class HostTestBase {
    @TempDir
    protected Path runDir;
    protected Host host;

    @BeforeAll
    static void startMod() throws IOException {
        Host.startMod(Files.createTempDirectory("minecoin-game"));
    }

    @BeforeEach
    void startServer() throws IOException {
        host = new Host(runDir, new PrintStream(OutputStream.nullOutputStream()));
    }

    /** Runs console lines and returns what they printed. */
    protected List<String> run(String... lines) throws IOException {
        int from = host.lines.size();
        for (String line : lines) host.run(line);
        return List.copyOf(host.lines.subList(from, host.lines.size()));
    }

    /** Stops this server and starts a new one in the same run directory. */
    protected void restart() throws IOException {
        host.run("stop");
        startServer();
    }

    protected class_3222 player(String name) {
        return host.method_3760().method_14566(name);
    }
}
