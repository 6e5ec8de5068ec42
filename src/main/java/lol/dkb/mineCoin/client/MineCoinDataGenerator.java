package lol.dkb.mineCoin.client;

import lol.dkb.mineCoin.recipes.ModRecipes;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.datagen.v1.DataGeneratorEntrypoint;
import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator;

@Environment (EnvType.CLIENT)
public class MineCoinDataGenerator implements DataGeneratorEntrypoint {

    // Registers the recipe provider, so a data generation run writes the mod's recipe JSON.
    @Override
    public void onInitializeDataGenerator(FabricDataGenerator fabricDataGenerator) {
        fabricDataGenerator.createPack().addProvider(ModRecipes::new);
    }
}
