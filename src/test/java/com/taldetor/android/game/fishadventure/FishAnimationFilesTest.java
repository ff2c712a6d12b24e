package com.taldetor.android.game.fishadventure;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.Files.FileType;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import java.io.File;
import java.util.ArrayList;

import garteto.actor.FishActor;
import garteto.birdland.Parrot;
import garteto.parser.FishAnimationLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Each fish animation XML, bundled and served, read by FishAnimationLoader into a fish built from
 * its pack (the mouth attributes are required: a missing one throws).
 */
@RunWith(RobolectricTestRunner.class)
public class FishAnimationFilesTest {

    @Test
    public void everyFishXmlGivesItsFishTheKeyframesAndMouth() throws Exception {
        AssetFilesTest.setUpGdx();
        for (String size : new String[] {"320_480", "480_800"})
            for (String specie : new String[] {"2", "12"})
                check("gfx/res_" + size + "/fishes/high/", specie, FileType.Internal);
        String served = new File(AssetFilesTest.SERVER_FILES.toFile(), "res/fishes/high/").getAbsolutePath() + "/";
        for (String specie : new File(served + "fishes_xml").list())
            check(served, specie.replace(".xml", ""), FileType.Absolute);
    }

    private void check(String dir, String specie, FileType type) throws Exception {
        Parrot parrot = new Parrot();
        parrot.colors = specie;
        ArrayList frames = new ArrayList();
        for (TextureAtlas.AtlasRegion region : new TextureAtlas(Gdx.files.getFileHandle(dir + specie + "/pack", type)).findRegions(specie))
            frames.add(region);
        FishActor fish = new FishActor(parrot, frames);
        new FishAnimationLoader().loadAnimationFrom(dir + "fishes_xml/" + specie + ".xml", fish, type);
        assertEquals(dir + specie, 16, frames.size());
        assertEquals(0, fish.swimStart.frame);
        assertEquals(2, fish.flipStart.frame);
        assertEquals(6, fish.toSwimStart.frame);
    }
}
