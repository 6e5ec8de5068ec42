package lol.dkb.mineCoin.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.datagen.v1.DataGeneratorEntrypoint;
import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator;

@Environment (EnvType.CLIENT)
public class MineCoinDataGenerator implements DataGeneratorEntrypoint {

    // No providers are registered here, so a data generation run produces no output.
    @Override
    public void onInitializeDataGenerator(FabricDataGenerator fabricDataGenerator) {
    }
}
