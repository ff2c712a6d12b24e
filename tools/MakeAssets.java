// Makes the placeholder files that the game and the live wallpaper load: texture atlases (libGDX
// pack text plus one PNG page, every image one plain solid shape, buttons with a word), bitmap
// fonts drawn from the machine's DejaVu fonts, particle effects, silent sounds and the data XML.
// Bundled files go to src/main/assets/; what the server stand-in serves for download goes to
// stubs/harness/server-files/, mirroring its URL paths (/res/... and /assets/apps/...).
// Run from the repository root (oggenc comes from Debian's vorbis-tools):
//   java -cp ~/.m2/repository/com/badlogicgames/gdx/gdx/1.11.0/gdx-1.11.0.jar tools/MakeAssets.java
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.utils.Array;
import java.awt.*;
import java.awt.font.*;
import java.awt.image.BufferedImage;
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.List;
import javax.imageio.ImageIO;
import javax.sound.sampled.*;

/**
 * Builds every placeholder by drawing flat shapes with AWT and writing beside them the text files
 * that libGDX reads. main runs the scaled part twice, setting the static factors k and ky before
 * each pass, then makes the unscaled extras and the server copies. Each pack builder starts a
 * fresh regs list, fills it through reg, at, button or frames, and ends with atlas, which lays
 * out, paints and describes exactly the regions in that list. Fonts, particles, single images and
 * sounds go straight to their files without touching regs.
 */
public class MakeAssets {
	/**
	 * Every output path below starts with one of these, so paths resolve against the working
	 * directory.
	 */
	static final String A = "src/main/assets/", S = "stubs/harness/server-files/";
	/**
	 * loadFont reads its TTF files from here; a missing file stops the run with a
	 * RuntimeException.
	 */
	static final String DEJAVU = "/usr/share/fonts/truetype/dejavu/";
	// Colours: UI bars slate, buttons blue (pressed: navy, yellow word), tools teal, bars of values
	// green/orange/pink, layout hints light grey, fish bright, items earthy, backgrounds deep.
	static final int BAR = 0x34495E, BTN = 0x2471A3, DOWN = 0x0B2F4A, TOOL = 0x138D75, ICON = 0x48C9B0,
			HINT = 0xD5D8DC, WHITE = 0xFFFFFF, YELLOW = 0xF9E79F;
	// Fish species (= colour folder and shop fish id) and their colours.
	static final Object[][] FISH = { { "2", 0xFF8C00 }, { "12", 0xFFD700 }, { "20", 0xFF6F61 }, { "24", 0xE040FB },
			{ "29", 0x00E5FF }, { "40", 0x76FF03 }, { "48", 0xFF1744 }, { "50", 0x40C4FF }, { "51", 0x7C4DFF },
			{ "56", 0xFF4081 }, { "62", 0xC6FF00 }, { "72", 0xFFAB00 } };
	/**
	 * Only these colours get fish packs in the bundled res folders; each must also appear in FISH,
	 * or fishPack paints it black.
	 */
	static final String[] BUNDLED_FISH = { "2", "12" };
	// Items: id, pack folder, colour, width, height. Pack 1 is bundled, pack 2 is downloaded.
	static final Object[][] ITEMS = { { "1", 1, 0x2E7D32, 80, 140 }, { "2", 1, 0x6D4C41, 120, 70 },
			{ "3", 1, 0xD7A9A0, 60, 50 }, { "4", 2, 0x78909C, 140, 150 }, { "5", 2, 0x5D4037, 90, 110 },
			{ "6", 2, 0x827717, 100, 100 }, { "7", 2, 0xAD1457, 80, 80 }, { "113", 2, 0xBF360C, 70, 100 },
			{ "132", 2, 0x880E4F, 80, 90 }, { "191", 2, 0x8D6E63, 100, 80 }, { "74", 2, 0xF9A825, 60, 60 } };
	/**
	 * Entry i becomes backgrounds/(i+1).png, so the first colour is 1.png, the file CAGE_DATA
	 * names.
	 */
	static final int[] BACKGROUNDS = { 0x0E4D64, 0x0B5345, 0x4A235A };
	/**
	 * Each name becomes snd/<name>.ogg, a silent clip made by sound.
	 */
	static final String[] SOUNDS = { "AquariumMusic01", "underwaterSounds", "HalloweenTheme", "CreepySounds",
			"FallingInLove", "Eat1", "Eat2", "Eat3", "frightenSound", "chktz", "Click", "Coin", "clean" };

	static float k; // size factor of the resolution being made: 1 for 480_800, 0.6 for 320_480
	static float ky; // factor of the places in the screen frame (800x480 or 480x320)
	/**
	 * Written unchanged for both resolutions and for the server, so its point coordinates are
	 * never scaled by k.
	 */
	static final String ITEMS_DATA = "<items>\n"
			+ "<item id=\"1\" name=\"plant\" count=\"2\" point1X=\"20\" point1Y=\"100\" point2X=\"60\" point2Y=\"120\"/>\n"
			+ "<item id=\"4\" name=\"castle\" point1X=\"10\" point1Y=\"150\" point2X=\"130\" point2Y=\"150\"/>\n"
			+ "<item id=\"5\" name=\"gramophone\">\n"
			+ "<frame index=\"0\" delay=\"0.3\" framerate=\"0.3\"><step tag=\"play\" name=\"gramophone\" type=\"2\" value=\"0\"/></frame>\n"
			+ "<frame index=\"2\" delay=\"0.3\" framerate=\"0.3\"><step tag=\"play\" name=\"gramophone\" type=\"3\" value=\"0\"/></frame>\n"
			+ "</item>\n</items>\n";
	/**
	 * Names only bundled content: items 1 and 2 of pack 1 and fish colours 2 and 12, which
	 * BUNDLED_FISH writes into the bundled folders.
	 */
	static final String CAGE_DATA = "<cage>\n<path image=\"fishes/high\" xml=\"fishes/high/fishes_xml\"/>\n"
			+ "<theme path=\"backgrounds/1.png\" embed=\"true\"/>\n<items>\n"
			+ "<item itemId=\"1\" packId=\"1\" isanimated=\"false\" isfeed=\"false\" isstandable=\"false\" x=\"0.2\" y=\"0.1\"/>\n"
			+ "<item itemId=\"2\" packId=\"1\" isanimated=\"false\" isfeed=\"false\" isstandable=\"false\" x=\"0.6\" y=\"0.05\"/>\n"
			+ "</items>\n<fishes>\n<fish color=\"2\" specie=\"2\" age=\"3\" embed=\"true\" title=\"Nemo\"/>\n"
			+ "<fish color=\"12\" specie=\"12\" age=\"3\" embed=\"true\" title=\"Goldie\"/>\n</fishes>\n</cage>\n";

	/**
	 * One atlas region. An index of -1 omits the index line and an origW of 0 omits orig and
	 * offset; word is drawn centred on the shape, in yellow when pressed is set.
	 */
	static class Reg {
		String name, word;
		int w, h, color, index = -1, ox, oy, origW, origH;
		boolean round, pressed;
	}

	/**
	 * Shared between the builders and atlas: reg appends to it and atlas reads all of it, so each
	 * pack starts by replacing it to keep earlier regions out of the next page.
	 */
	static List<Reg> regs;

	static Reg reg(String name, int w, int h, int color) {
		Reg r = new Reg();
		r.name = name;
		// Sizes scale by k and round, then are held at 1 px or more; for example 14 at k 0.6 gives
		// 8.4, so 8.
		r.w = Math.max(1, Math.round(w * k));
		r.h = Math.max(1, Math.round(h * k));
		r.color = color;
		regs.add(r);
		return r;
	}

	// A region whose orig is the frame (the screen or the fish dialog) and whose offset is its
	// place, counted from the frame's top left: ActorLayout puts it at y = origH - offsetY - h.
	static Reg at(String name, int w, int h, int x, int y, int frameW, int frameH, int color) {
		Reg r = reg(name, w, h, color);
		// Only a frame 480 high, the screen, scales vertically by ky; the 220-high dialog and the
		// 64x64 item buttons use k. At 320_480, y 408 on the screen gives round(408 * 2/3) = 272
		// with origH 320, while x 124 gives round(74.4) = 74 with origW 480.
		float fy = frameH == 480 ? ky : k;
		r.ox = Math.round(x * k);
		r.oy = Math.round(y * fy);
		r.origW = Math.round(frameW * k);
		r.origH = Math.round(frameH * fy);
		return r;
	}

	static void button(String name, String word, int w, int h, int x, int y, int fw, int fh, int color) {
		// The pressed region is named by suffix, for example shop and shopPressed.
		button(name, name + "Pressed", word, w, h, x, y, fw, fh, color);
	}

	/**
	 * Both regions share size and place; the pressed one is filled navy, and atlas draws its word
	 * in yellow.
	 */
	static void button(String name, String pressed, String word, int w, int h, int x, int y, int fw, int fh, int color) {
		at(name, w, h, x, y, fw, fh, color).word = word;
		Reg p = at(pressed, w, h, x, y, fw, fh, DOWN);
		p.word = word;
		p.pressed = true;
	}

	/**
	 * The n regions share one name and differ by index 0 to n-1; even frames keep the colour and
	 * odd frames take 80 % of it, so neighbouring frames differ.
	 */
	static void frames(String name, int n, int w, int h, int color, boolean round) {
		for (int i = 0; i < n; i++) {
			Reg r = reg(name, w, h, shade(color, i % 2 == 0 ? 1f : 0.8f));
			r.index = i;
			r.round = round;
		}
	}

	/**
	 * Scales each channel and packs them again, with no clamp; every call here keeps f at or below
	 * 1, so channels stay within 0 to 255. Example: 0x1ABC9C at 0.8 gives 21, 150, 125, which is
	 * 0x15967D.
	 */
	static int shade(int c, float f) {
		return (Math.round((c >> 16 & 255) * f) << 16) | (Math.round((c >> 8 & 255) * f) << 8) | Math.round((c & 255) * f);
	}

	public static void main(String[] args) throws Exception {
		// Set before any AWT use so images and fonts can be made without a display.
		System.setProperty("java.awt.headless", "true");
		// 480_800 runs last, which leaves ky at 1 after the loop; k is set back to 1 by hand
		// below.
		for (String res : new String[] { "320_480", "480_800" }) {
			k = res.equals("480_800") ? 1f : 0.6f;
			// With these factors the 800x480 screen frame becomes 480x320 (800 * 0.6 and 480 *
			// 2/3).
			ky = res.equals("480_800") ? 1f : 2 / 3f;
			// uiPack adds the assets folder itself; the other calls get full paths.
			uiPack("gfx/ui_pack_" + res + "/");
			// Point sizes scale with k: 22 and 26 become 13 and 16 at 320_480.
			font(A + "gfx/font_" + res + "/impressbt", "DejaVuSans.ttf", 22);
			font(A + "gfx/font_" + res + "/cooperstd", "DejaVuSans-Bold.ttf", 26);
			String r = A + "gfx/res_" + res + "/";
			// Only item pack 1 is bundled; pack 2 is made for the server alone.
			itemPack(r + "items/1/", 1);
			for (String c : BUNDLED_FISH) {
				fishPack(r + "fishes/high/" + c + "/", c);
				fishXml(r + "fishes/high/fishes_xml/" + c + ".xml");
			}
			// Each background fills the screen frame: 800x480, or 480x320 at 320_480.
			for (int i = 0; i < BACKGROUNDS.length; i++)
				image(r + "backgrounds/" + (i + 1) + ".png", Math.round(800 * k), Math.round(480 * ky), BACKGROUNDS[i], false, null, 0);
			write(r + "items/items_data.xml", ITEMS_DATA);
		}
		// From here on everything is full size, including the server packs and fishXml; at is not
		// called again, so the ky left at 1 never matters.
		k = 1f;
		write(A + "gfx/cage_data/cage_data.xml", CAGE_DATA);
		image(A + "gfx/w_smile.png", 32, 32, 0xD6EAF8, true, null, 0);
		image(A + "gfx/skipAnimation.png", 120, 48, BTN, false, "Skip", WHITE);
		image(A + "gfx/breed_anim/maleFemaleBg.png", 128, 128, 0xF1948A, true, null, 0);
		// A fresh list holds only the heart, so heartpack gets a page of its own.
		regs = new ArrayList<>();
		reg("heart", 24, 22, 0xE74C3C).round = true;
		atlas(A + "gfx/breed_anim/new_anim/", "heartpack", "heartpack.png");
		// Duration and life are in milliseconds; a speed of 0 leaves velocity off, so this glow
		// stays where it is emitted. Its image is the maleFemaleBg.png written above, in the same
		// folder as the effect.
		particles(A + "gfx/breed_anim/maleFemaleBg", "maleFemaleBg", "maleFemaleBg.png", 3000, 2, 1500, 128, 0, 4);
		particles(A + "gfx/breed_anim/new_anim/hearts", "hearts", "heart.png", 2000, 5, 1200, 24, 40, 10);
		// oggenc must be on the PATH: a missing program or a non-zero exit stops the run.
		for (String s : SOUNDS)
			sound(A + "snd/" + s + ".ogg");
		// Server stand-in: the resource base /res/ (get_resources "url") and /assets/apps/.
		String res = S + "res/";
		// The server copies are made at k 1 only, and both item packs are included.
		itemPack(res + "items/1/", 1);
		itemPack(res + "items/2/", 2);
		write(res + "items/items_data.xml", ITEMS_DATA);
		// Every species gets a full pack and keyframe XML on the server, plus the same 64x64 round
		// icon under catalog and under fishgame.
		for (Object[] f : FISH) {
			fishPack(res + "fishes/high/" + f[0] + "/", (String) f[0]);
			fishXml(res + "fishes/high/fishes_xml/" + f[0] + ".xml");
			image(S + "assets/apps/catalog/fishes/" + f[0] + ".png", 64, 64, (Integer) f[1], true, null, 0);
			image(S + "assets/apps/fishgame/fishes/" + f[0] + ".png", 64, 64, (Integer) f[1], true, null, 0);
		}
		for (Object[] it : ITEMS)
			image(S + "assets/apps/catalog/items/" + it[0] + ".png", 64, 64, (Integer) it[2], false, null, 0);
		// Each background is served full size, plus a 64x64 catalog thumbnail.
		for (int i = 0; i < BACKGROUNDS.length; i++) {
			image(res + "backgrounds/" + (i + 1) + ".png", 800, 480, BACKGROUNDS[i], false, null, 0);
			image(S + "assets/apps/catalog/backgrounds/" + (i + 1) + ".png", 64, 64, BACKGROUNDS[i], false, null, 0);
		}
		// Shade factors 1.0, 0.8 and 0.6 make each elixir darker than the one before.
		for (int i = 1; i <= 3; i++)
			image(S + "assets/apps/fishgame/resources/elixir/" + i + ".png", 48, 48, shade(0x1ABC9C, 1.2f - i * 0.2f), true, null, 0);
		image(S + "assets/apps/stage/dialog_backgrounds/1.png", 320, 200, 0x1B2631, false, null, 0);
		image(S + "assets/apps/game/images/picture.png", 96, 96, 0x5DADE2, false, null, 0);
		image(S + "assets/apps/game/images/ad_icon/icon.png", 64, 64, 0xF39C12, false, "Play", WHITE);
		regs = new ArrayList<>();
		// Two 64x64 frames of one region, alternating in shade, for the playbutton atlas.
		frames("icon", 2, 64, 64, 0xF39C12, false);
		atlas(S + "assets/apps/game/images/ad_icon/", "playbutton", "playbutton.png");
	}

	// The UI pack (AquariumScreen, GameScreen, FishDialog, EggHatchTimer, PrizeFish, wallpaper food).
	static void uiPack(String dir) throws IOException {
		regs = new ArrayList<>();
		// The screen frame; every at call that uses it scales y by ky.
		int W = 800, H = 480;
		at("headerBg", 800, 56, 0, 0, W, H, BAR);
		at("levelHint", 40, 30, 8, 13, W, H, HINT);
		at("expBg", 140, 20, 52, 18, W, H, 0x27AE60);
		at("expHint", 140, 20, 52, 18, W, H, HINT);
		at("coinHint", 90, 30, 206, 13, W, H, HINT);
		at("shellHint", 90, 30, 306, 13, W, H, HINT);
		at("tankHint", 200, 30, 406, 13, W, H, HINT);
		at("fotoBar", 70, 48, 616, 4, W, H, BTN).word = "Photo";
		button("fullscreenBtn", "Full", 56, 48, 720, 4, W, H, BTN);
		button("settingsIcon", "Menu", 56, 48, 720, 60, W, H, BTN);
		at("hungerBg", 140, 12, 8, 62, W, H, 0xE67E22);
		at("happyBg", 140, 12, 8, 78, W, H, 0xEC407A);
		at("friendNameBg", 240, 40, 280, 62, W, H, 0x5D6D7E);
		at("friendNameHint", 220, 30, 290, 67, W, H, HINT);
		button("rouletteBtn", "Spin", 64, 64, 728, 120, W, H, BTN);
		button("specialOfferBtn", "Offer", 64, 64, 728, 192, W, H, BTN);
		at("puppyBtn", 64, 64, 728, 264, W, H, BTN).word = "Pet";
		button("goalBtn", "Goals", 64, 64, 728, 336, W, H, BTN);
		button("labBtn", "Lab", 64, 64, 8, 120, W, H, BTN);
		at("footerShadow", 800, 12, 0, 388, W, H, 0x1C2833);
		at("upBg", 800, 80, 0, 400, W, H, BAR);
		at("toolsArrow", 24, 60, 4, 410, W, H, 0x0E6251).word = ">";
		at("finger", 64, 64, 32, 408, W, H, TOOL).word = "Hand";
		at("sliderHead", 16, 72, 100, 404, W, H, 0x7F8C8D);
		at("sliderBody", 320, 72, 100, 404, W, H, 0x566573);
		at("fish", 64, 64, 124, 408, W, H, TOOL).word = "Fish";
		at("decor", 64, 64, 196, 408, W, H, TOOL).word = "Decor";
		at("sponge", 64, 64, 268, 408, W, H, TOOL).word = "Clean";
		at("feeder", 64, 64, 340, 408, W, H, TOOL).word = "Feed";
		String[][] icons = { { "fingerIcon", "Hand" }, { "fishIcon", "Fish" }, { "decorIcon", "Decor" },
				{ "spongeIcon", "Clean" }, { "feederIcon", "Feed" } };
		// All five icons share one place, the slot of the fish tool, and differ only in word.
		for (String[] i : icons)
			at(i[0], 64, 64, 124, 408, W, H, ICON).word = i[1];
		button("shop", "Shop", 88, 64, 440, 408, W, H, BTN);
		button("home", "Home", 64, 64, 540, 408, W, H, BTN);
		button("cages", "Tanks", 64, 64, 612, 408, W, H, BTN);
		button("friends", "Friends", 64, 64, 684, 408, W, H, BTN);
		// Sprites of the tank.
		reg("blackPixel", 4, 4, 0x000000);
		reg("cleanSponge", 64, 44, 0xF4D03F);
		reg("dirtweb", 120, 120, 0x6E6A2F);
		reg("dirt1", 40, 40, 0x7D6608);
		reg("dirt2", 56, 32, 0x6E5A1E);
		reg("soapPxpj", 16, 16, 0xF8F9F9).round = true;
		reg("happySmile", 28, 28, 0xF7DC6F).round = true;
		reg("food", 10, 10, 0xA0522D).round = true;
		reg("pxpj", 14, 14, 0xAED6F1).round = true;
		// nota1 to nota3 take shade factors 1.0, 0.9 and 0.8.
		for (int i = 1; i <= 3; i++)
			reg("nota" + i, 18, 26, shade(0x9B59B6, 1.1f - i * 0.1f));
		reg("eggDialogue", 150, 64, 0x2C3E50);
		frames("Nest", 2, 90, 40, 0x8B5A2B, false);
		frames("chest", 2, 90, 64, 0xB7950B, false);
		// Nests and chests are rectangles, eggs ovals; each has two frames.
		frames("Egg", 2, 30, 38, 0xF5E6C8, true);
		// The fish dialog, laid out in its own 320x220 frame.
		int w = 320, h = 220;
		at("dialogueback", 320, 220, 0, 0, w, h, 0x1F3A5F);
		at("dialoguebackFriend", 320, 150, 0, 70, w, h, 0x1E5945);
		at("boy", 40, 40, 12, 12, w, h, 0x3498DB).round = true;
		at("girl", 40, 40, 12, 12, w, h, 0xE91E63).round = true;
		at("nameHint", 200, 30, 60, 16, w, h, HINT);
		at("upBgDialog", 210, 44, 60, 54, w, h, 0x566573);
		at("hungerBarDialog", 200, 16, 65, 58, w, h, 0xE67E22);
		at("happyBarDialog", 200, 16, 65, 78, w, h, 0xEC407A);
		at("counterTextHint", 200, 40, 60, 104, w, h, HINT);
		at("leftArrow", 24, 40, 4, 104, w, h, 0xF0F3F4).word = "<";
		at("rightArrow", 24, 40, 292, 104, w, h, 0xF0F3F4).word = ">";
		at("friendLeftArrow", 24, 40, 4, 104, w, h, 0xA3E4D7).word = "<";
		at("friendRightArrow", 24, 40, 292, 104, w, h, 0xA3E4D7).word = ">";
		button("breedBtn", "Breed", 56, 40, 8, 168, w, h, BTN);
		button("sellBtn", "Sell", 56, 40, 68, 168, w, h, BTN);
		button("instantGrow", "Grow", 56, 40, 128, 168, w, h, BTN);
		button("switchBtn", "Move", 56, 40, 188, 168, w, h, BTN);
		button("renameBtn", "Name", 56, 40, 248, 168, w, h, BTN);
		// One page, ui.png, described by a pack file named pack in the same folder.
		atlas(A + dir, "pack", "ui.png");
	}

	// An item pack: regions named by item id, three frames each (idle, active, third state), and the
	// basket and gift buttons that a bubbler item looks up in its own pack.
	static void itemPack(String dir, int pack) throws IOException {
		regs = new ArrayList<>();
		// Each item of this pack gets three regions with its id as name, at indexes 0 to 2 and
		// shades 1, 0.85 and 0.7; pack 1 thus gives 9 item regions before the buttons.
		for (Object[] it : ITEMS)
			if ((Integer) it[1] == pack)
				for (int i = 0; i < 3; i++)
					reg((String) it[0], (Integer) it[3], (Integer) it[4], shade((Integer) it[2], 1f - i * 0.15f)).index = i;
		// The pressed basket has its own name, basketBtPressed, not the default suffix; the frame
		// equals the button, so orig matches size and offset is 0.
		button("basketBtn", "basketBtPressed", "Basket", 64, 64, 0, 0, 64, 64, BTN);
		button("giftButton", "Gift", 64, 64, 0, 0, 64, 64, BTN);
		atlas(dir, "pack", "items" + pack + ".png");
	}

	// A fish pack: 16 frames of the region named by the colour, two for each keyframe of fishXml.
	static void fishPack(String dir, String colors) throws IOException {
		regs = new ArrayList<>();
		// Stays 0, black, when colors is not in FISH.
		int color = 0;
		for (Object[] f : FISH)
			if (f[0].equals(colors))
				color = (Integer) f[1];
		// 16 frames = 8 keyframes times 2; ovals of 240x144 alternating in shade.
		frames(colors, 16, 240, 144, color, true);
		atlas(dir, "pack", colors + ".png");
	}

	static final String[] KEYFRAMES = { "swim", "flip", "blowBreath", "toSwimm", "nitro", "shock", "action", "standing" };

	static void fishXml(String path) throws IOException {
		// The mouth point, 230 and 72 scaled by k, sits near the right edge at half the height of
		// the 240x144 frame; at k 0.6 it is 138, 43.
		StringBuilder b = new StringBuilder("<fish mouthX=\"" + Math.round(230 * k) + "\" mouthY=\"" + Math.round(72 * k) + "\">\n");
		for (int i = 0; i < KEYFRAMES.length; i++)
			b.append("<keyframe name=\"" + KEYFRAMES[i] + "\" start=\"" + 2 * i + "\" end=\"" + (2 * i + 1) + "\" loop=\"" + 2 * i + "\"/>\n");
		write(path, b.append("</fish>\n").toString());
	}

	// Packs the regions in rows on one page, draws each and writes the pack file (legacy format).
	static void atlas(String dir, String packName, String page) throws IOException {
		// The page width starts at 256 and doubles until the widest region fits with its 1 px
		// margins: headerBg at 800 needs 1024.
		int pageW = 256;
		for (Reg r : regs)
			while (r.w + 2 > pageW)
				pageW *= 2;
		int x = 1, y = 1, rowH = 0;
		int[][] xy = new int[regs.size()][];
		// Shelf packing in list order: regions go left to right with 1 px gaps, a new row starts
		// when the next does not fit, and a row is as tall as its tallest region.
		for (int i = 0; i < regs.size(); i++) {
			Reg r = regs.get(i);
			if (x + r.w + 1 > pageW) {
				x = 1;
				y += rowH + 1;
				rowH = 0;
			}
			xy[i] = new int[] { x, y };
			x += r.w + 1;
			rowH = Math.max(rowH, r.h);
		}
		// The height is the smallest power of two that holds the last row plus its bottom margin.
		int pageH = 1;
		while (pageH < y + rowH + 1)
			pageH *= 2;
		BufferedImage img = new BufferedImage(pageW, pageH, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = graphics(img);
		// The header of the legacy text pack: a blank line, the page name, then size, format,
		// filter and repeat.
		StringBuilder b = new StringBuilder("\n" + page + "\nsize: " + pageW + "," + pageH
				+ "\nformat: RGBA8888\nfilter: Linear,Linear\nrepeat: none\n");
		for (int i = 0; i < regs.size(); i++) {
			Reg r = regs.get(i);
			// The word is yellow on pressed regions, dark on light fills, white otherwise.
			draw(g, xy[i][0], xy[i][1], r.w, r.h, r.color, r.round, r.word, r.pressed ? YELLOW : light(r.color) ? 0x1B2631 : WHITE);
			b.append(r.name + "\n  xy: " + xy[i][0] + ", " + xy[i][1] + "\n  size: " + r.w + ", " + r.h + "\n");
			// Only regions made by at have origW set, so only they get orig and offset.
			if (r.origW > 0)
				b.append("  orig: " + r.origW + ", " + r.origH + "\n  offset: " + r.ox + ", " + r.oy + "\n");
			if (r.index >= 0)
				b.append("  index: " + r.index + "\n");
		}
		png(img, dir + page);
		write(dir + packName, b.toString());
	}

	static boolean light(int c) {
		// Weighted luminance over 160: HINT 0xD5D8DC gives about 215, so its words are dark.
		return (c >> 16 & 255) * 0.3 + (c >> 8 & 255) * 0.59 + (c & 255) * 0.11 > 160;
	}

	static Graphics2D graphics(BufferedImage img) {
		Graphics2D g = img.createGraphics();
		// Shapes get hard edges in their single flat colour; only text is smoothed.
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
		g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		return g;
	}

	static void draw(Graphics2D g, int x, int y, int w, int h, int color, boolean round, String word, int wordColor) {
		g.setColor(new Color(color));
		if (round)
			g.fillOval(x, y, w, h);
		else
			g.fillRect(x, y, w, h);
		if (word == null)
			return;
		// Starts at 40 % of the height (25.6 for 64) and shrinks by 1 point until the word fits
		// within w - 4, or the size reaches 6.
		Font f = loadFont("DejaVuSans-Bold.ttf", h * 0.4f);
		while (f.getSize2D() > 6 && g.getFontMetrics(f).stringWidth(word) > w - 4)
			f = f.deriveFont(f.getSize2D() - 1);
		FontMetrics fm = g.getFontMetrics(f);
		g.setFont(f);
		g.setColor(new Color(wordColor));
		// Centres the word in the box: half the spare width across, and the line box centred
		// vertically with the baseline at its ascent.
		g.drawString(word, x + (w - fm.stringWidth(word)) / 2, y + (h - fm.getHeight()) / 2 + fm.getAscent());
	}

	/**
	 * The image is exactly w x h and not scaled by k; callers pass already scaled sizes where
	 * needed.
	 */
	static void image(String path, int w, int h, int color, boolean round, String word, int wordColor) throws IOException {
		BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		draw(graphics(img), 0, 0, img.getWidth(), img.getHeight(), color, round, word, wordColor);
		png(img, path);
	}

	/**
	 * Keyed by file name, so each TTF is parsed once and every size is derived from it.
	 */
	static final Map<String, Font> FONTS = new HashMap<>();

	static Font loadFont(String file, float size) {
		try {
			if (!FONTS.containsKey(file))
				FONTS.put(file, Font.createFont(Font.TRUETYPE_FONT, new File(DEJAVU + file)));
			return FONTS.get(file).deriveFont(size);
		} catch (Exception e) {
			// Wrapped unchecked so draw can call this without declaring IOException or
			// FontFormatException.
			throw new RuntimeException(e);
		}
	}

	// An AngelCode text font of printable ASCII (32-126), white glyphs on one page.
	static void font(String base, String ttf, int size) throws IOException {
		Font f = loadFont(ttf, Math.round(size * k));
		// A 1x1 image serves only for the render context and metrics, before the page size is
		// known.
		BufferedImage probe = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB);
		FontRenderContext frc = graphics(probe).getFontRenderContext();
		FontMetrics fm = graphics(probe).getFontMetrics(f);
		int ascent = fm.getAscent(), lineHeight = fm.getHeight();
		int pageW = 256, x = 1, y = 1, rowH = 0;
		List<int[]> glyphs = new ArrayList<>();
		for (char c = 32; c < 127; c++) {
			GlyphVector gv = f.createGlyphVector(frc, String.valueOf(c));
			Rectangle pb = gv.getPixelBounds(frc, 0, 0);
			// Pixel bounds plus a 1 px border on each side; a glyph with no pixels, such as the
			// space, gets a 0x0 box but still keeps its advance.
			int w = pb.isEmpty() ? 0 : pb.width + 2, h = pb.isEmpty() ? 0 : pb.height + 2;
			if (x + w + 1 > pageW) {
				x = 1;
				y += rowH + 1;
				rowH = 0;
			}
			// Fields: char, x, y, width, height, xoffset, yoffset, xadvance. yoffset measures the
			// box top down from the line top: pb.y is negative above the baseline, so ascent 20
			// and pb.y -15 give 4.
			glyphs.add(new int[] { c, x, y, w, h, pb.x - 1, ascent + pb.y - 1, Math.round(gv.getGlyphMetrics(0).getAdvance()) });
			x += w + 1;
			rowH = Math.max(rowH, h);
		}
		int pageH = 1;
		while (pageH < y + rowH + 1)
			pageH *= 2;
		BufferedImage img = new BufferedImage(pageW, pageH, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = graphics(img);
		g.setFont(f);
		g.setColor(Color.WHITE);
		String name = new File(base).getName();
		// The face and page names come from the base name, matching the PNG written below.
		StringBuilder b = new StringBuilder("info face=\"" + name + "\" size=" + f.getSize() + " padding=0,0,0,0 spacing=1,1\n"
				+ "common lineHeight=" + lineHeight + " base=" + ascent + " scaleW=" + pageW + " scaleH=" + pageH + " pages=1\n"
				+ "page id=0 file=\"" + name + ".png\"\nchars count=" + glyphs.size() + "\n");
		for (int[] gl : glyphs) {
			if (gl[3] > 0)
				g.drawString(String.valueOf((char) gl[0]), gl[1] - gl[5], gl[2] - gl[6] + ascent);
			b.append("char id=" + gl[0] + " x=" + gl[1] + " y=" + gl[2] + " width=" + gl[3] + " height=" + gl[4] + " xoffset="
					+ gl[5] + " yoffset=" + gl[6] + " xadvance=" + gl[7] + " page=0\n");
		}
		png(img, base + ".png");
		write(base + ".fnt", b.toString());
	}

	// One emitter, written by libGDX itself (ParticleEmitter.save), whose image is imageName.
	static void particles(String path, String name, String imageName, float duration, float emission, float life,
			float size, float speed, int max) throws IOException {
		// Duration and life are milliseconds, emission is per second, and the x scale is the
		// particle size in pixels.
		ParticleEmitter e = new ParticleEmitter();
		e.setName(name);
		e.setMaxParticleCount(max);
		e.getDuration().setLow(duration);
		e.getEmission().setHigh(emission);
		e.getLife().setHigh(life);
		e.getXScale().setHigh(size);
		e.getTransparency().setHigh(1);
		// Velocity and angle stay inactive unless a speed is given; the angle then spreads up to
		// 90 degrees.
		if (speed > 0) {
			e.getVelocity().setActive(true);
			e.getVelocity().setHigh(speed);
			e.getAngle().setActive(true);
			e.getAngle().setHigh(90);
		}
		e.setImagePaths(new Array<>(new String[] { imageName }));
		ParticleEffect effect = new ParticleEffect();
		effect.getEmitters().add(e);
		StringWriter w = new StringWriter();
		// libGDX writes the effect in its own text format, including the image path line.
		effect.save(w);
		write(path, w.toString());
	}

	// A silent fifth of a second, encoded as Ogg Vorbis.
	static void sound(String path) throws Exception {
		File wav = File.createTempFile("silence", ".wav");
		AudioFormat fmt = new AudioFormat(22050, 16, 1, true, false);
		// 22050 / 5 = 4410 samples of 2 bytes, 8820 zero bytes, which is silence in signed 16-bit;
		// the frame count is 4410 because a mono 16-bit frame is 2 bytes.
		byte[] data = new byte[22050 / 5 * 2];
		AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(data), fmt, data.length / 2), AudioFileFormat.Type.WAVE, wav);
		// Made first so the folder exists when oggenc writes into it.
		Files.createDirectories(Paths.get(path).getParent());
		if (new ProcessBuilder("oggenc", "-Q", "-o", path, wav.getPath()).inheritIO().start().waitFor() != 0)
			throw new IOException("oggenc failed for " + path);
		wav.delete();
	}

	static void png(BufferedImage img, String path) throws IOException {
		// Parent folders are made on demand, so no builder has to create its own.
		Files.createDirectories(Paths.get(path).getParent());
		ImageIO.write(img, "png", new File(path));
	}

	static void write(String path, String text) throws IOException {
		Files.createDirectories(Paths.get(path).getParent());
		// Encoded as UTF-8, replacing any file already at the path.
		Files.write(Paths.get(path), text.getBytes("UTF-8"));
	}

}
