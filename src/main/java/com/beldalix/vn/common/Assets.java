/*
 * Holds every texture, sprite, sound and music handle the game uses in public static fields, so
 * screens read them directly instead of passing objects around. load fills all of them in a fixed
 * order from asset paths. It cuts each packed texture into TextureRegion and Animation frames by
 * pixel rectangles, then reads the save file and starts the menu music. Every loading step bumps
 * the shared curItem counter, which sits next to the totals totalItemLoad and totalItemReload.
 * reload re-uploads the same Texture objects, the getAnimation family maps integer types to new
 * Animation objects, and dispose releases audio and clears fields. All of these expect load to
 * have run first.
 */
package com.beldalix.vn.common;

import android.util.Log;

import com.badlogic.androidgames.framework.Music;
import com.badlogic.androidgames.framework.Sound;
import com.badlogic.androidgames.framework.gl.Animation;
import com.badlogic.androidgames.framework.gl.Texture;
import com.badlogic.androidgames.framework.gl.TextureRegion;
import com.badlogic.androidgames.framework.impl.GLGame;
import com.beldalix.vn.bitmapfont.BitmapFont;
import com.beldalix.vn.common.screens.Settings;

/**
 * Has only static members, so it acts as one shared registry: any screen that reassigns a field
 * changes it for every other screen.
 */
public class Assets {
	/**
	 * One of the two values meant for mode; mode starts with this value and no method in this
	 * class reassigns it.
	 */
	public static final int LOAD_MODE = 0;

	public static final int RELOAD_MODE = 1;

	/**
	 * Public and mutable; a caller chooses the value, since nothing in this class switches on it.
	 */
	public static int mode = LOAD_MODE;

	/**
	 * Passed as the first argument to every Animation built here. Because a float is passed by
	 * value, changing this field later affects only animations built afterwards, for example by
	 * calling creatDiamondSprite or creatEffectSprite again.
	 */
	public static float frameDuration = 0.05f;

	// ************************Main
	// Menu*****************************//
	public static Texture MainMenu = null, 
			BitMapFont = null;
	/**
	 * Built from the BitMapFont texture in loadMainMenu, so it exists only after that texture
	 * does; dispose clears both.
	 */
	public static BitmapFont font = null;
	/**
	 * Regions of MainMenu; most buttons come as a normal and a Press variant of equal size, such
	 * as SettingsText and SettingsTextPress, both 174×60, one drawn per button state.
	 */
	public static TextureRegion SettingsText, SettingsTextPress, RecordText,
			RecordTextPress, NewPlayText, NewPlayTextPress, ConPlayText,
			ConPlayTextPress, TagText, TagTextPress, MainBackGround,
			LogoClassic, About, AboutPress, Share, SharePress, Down, DownPress,
			Exit, ExitPress;
	/**
	 * Five 192×192 frames cut side by side from the top row of MainMenu.
	 */
	public static Animation Diamond;

	// ************************Logo Option
	// Menu*****************************//
	public static Texture LogoText = null;
	/**
	 * Regions of the LogoText texture, each label in a normal and a pressed form, built at the end
	 * of loadMainMenu.
	 */
	public static TextureRegion ClassicText, ClassicTextPress, ButterflyText,
			ButterflyTextPress, MineText, MineTextPress;

	// ***************************Score Menu***********************************//
	public static Texture ScoreMenu = null;
	/**
	 * All cut from ScoreMenu by loadScoreMenu; TableScore is the only one of these that adds
	 * nothing to curItem.
	 */
	public static TextureRegion ListTable, DiamondLogo, ClassicList,
			ClassicListPress, ButterflyList, ButterflyListPress, MineList,
			MineListPress, TableScore;

	// **************************Butterfly Game Screen**************************//
	public static Texture ButterflyBG = null;
	/**
	 * Both stay null until loadButterflyGameScreen runs; dispose sets them back to null.
	 */
	public static TextureRegion CuredButterfly = null;
	/**
	 * Built from a single 107×108 frame, so it has one frame like the miner sprites.
	 */
	public static Animation Spider = null;

	// **************************Butterfly Pause Screen**************************//
	public static Texture ButterflyPM = null;
	/**
	 * Filled by loadButterflyPauseScreen from ButterflyPM; the buttons come in normal and Press
	 * pairs of matching size.
	 */
	public static TextureRegion InformTable = null, ReplayButtonPress = null,
			ReplayButton = null, ContinueButtonPress = null,
			ContinueButton = null, SoundButtonPress = null,
			SoundButton = null, ExitButtonPress = null, ExitButton = null,
			PauseText = null, ScoreTableText = null, MenuButtonPress = null,
			MenuButton = null, BPauseButton = null,
			BPauseButtionPress = null;

	// ***************************Game State
	// Text**********************************//
	public static Texture StateText = null;
	/**
	 * Cut from StateText by loadGameStateText; each is a single region, not an animation.
	 */
	public static TextureRegion VLevelEndText = null, VGameOverText = null;

	// */////////////**********************Classic
	// Mode***********************////////////////

	// *************************Classic Game Screen*************************//
	public static Texture ClassicBG = null;

	/**
	 * Regions of ClassicBG filled by loadGameBG; NoTime and FullTime share a size of 457×30 and
	 * sit 2 pixels apart at y 697 and 729.
	 */
	public static TextureRegion BackGround1, BackGround2, Selection, GridTable,
			ScoreTable, PauseFrame, PausePressGame, PauseGame, TimeFrame,
			NoTime, FullTime;

	// ****************************Effect
	// **********************************//
	public static Texture Effect1, Effect2;
	/**
	 * Split across the Effect1 and Effect2 textures by creatEffectSprite; getRearAnimation and
	 * getFrontAnimation build new Animations from FireEffect, SmokeEffect and TwinkleEffect.
	 */
	public static Animation CrossChainThunder1, RowChainThunder, ColChainThunder,
			CellExplode, CrossChainThunder2, AddExplodeEffect, FireEffect,
			ExplodeEffect, ThunderEffect, SmokeEffect, TwinkleEffect;

	// ****************************Diamond
	// **********************************//
	public static Texture Diamonds;
	/**
	 * Fifteen sprites, all cut from the Diamonds texture; getAnimation picks among them by integer
	 * type.
	 */
	public static Animation BlueDiamondSprite, BlueButterflySprite, GreenButterflySprite,
			GreenDiamondSprite, OrangeDiamondSprite, OrangeButterflySprite,
			PinkButterflySprite, PinkDiamondSprite, RedDiamondSprite,
			RedButterflySprite, WhiteDiamondSprite, WhiteButteflySprite,
			YellowButterflySprite, YellowDiamondSprite, FiveColorDiamond;

	// ****************************Pause Menu
	// ***********************************//
	public static Texture PauseMenu;
	/**
	 * Regions of PauseMenu set by loadPauseScreen, again as normal and Press pairs for the
	 * buttons.
	 */
	public static TextureRegion PauseBG, ReplayPress, Replay, ExitPausePress,
			ConPlayPausePress, ExitPause, ConPlayPause, SettingPauseText,
			SoundText, EffectText, SoundBar, NoSound, FullSound;

	// */////////////**********************Miner
	// Mode***********************////////////////
	// **************************Miner Game
	// Screen******************************//
	public static Texture MinerGameScreen;

	// ***********************MinerOverScreen*********************//
	public static Texture MinerOverScreen;
	/**
	 * Regions of MinerOverScreen set by loadMinerOverScreen; each button pair is 308×69.
	 */
	public static TextureRegion MinerReplayPress, MinerReplay, MinerMenuPress,
			MinerMenu, MinerMarkText, MinerOverText;

	// ************************MinerPauseScreen*********************//
	public static Texture MinerPauseScreen;
	/**
	 * Regions of MinerPauseScreen set by loadMinerPauseScreen.
	 */
	public static TextureRegion MinerBackGround, MinerBackGroundDown, MinerSoundOn,
			MinerSoundOff, MinerExitPress, MinerExit, MinerContinousPlay,
			MinerContinousPlayPress, MinerPauseText;
	// Miner game screen sprites and regions
	public static Animation MinerStoneExplode, MinerStone1, MinerStone2, MinerStone3,
			MinerStone4, MinerBlueGem, MinerLava, MinerDeepBlueGem, MinerPinkGem,
			MinerRedGem, MinerMarkStone1, MinerMarkStone2, MinerMarkStone3,
			MinerMarkStone4, MinerMarkStone5, MinerMarkStone6, MinerGold1,
			MinerGold2, MinerGold3;
	/**
	 * Fixed regions of MinerGameScreen, set by loadMinerGameScreen alongside the miner Animations
	 * above.
	 */
	public static TextureRegion MinerSoilLimit, MinerMeterDepth, MinerUpGridEdge,
			MinerTimeTable, MinerNoTime, MinerFullTime, MinerDownGridEdge,
			MinerLeftStoneEdge, MinerRightStoneEdge, MinerUpStoneEdge,
			MinerMarkTable;

	// *************************Sound***********************************//
	public static Sound Welcome, WelcomeBack, Click, Over, Start, NewScore,
			BigExplode, ChainExplode, Combo3, Combo4, Combo5, Combo6, Combo7,
			Disappear, FallDown, FireExplode, Go, Good, Complete, Select,
			NoChange, ThunderStart, ThunderTrack, FourCombine, FiveCombine,
			ButterflyAppear, ButterflyCatched, ButterflyCured, ButtonPress,
			DiamondExtend, LCombine, MinerWanning, MinerUpSoil;
	/**
	 * BGMusic is never loaded on its own; load points it at MenuMusic, so it shares that object
	 * rather than holding a separate stream.
	 */
	public static Music BGMusic, Bye, MenuMusic, ClassicMusic, ButterflyMusic,
			MinerMusic;
	/**
	 * Textures for items and hints; loadItem builds the regions and animations below from them.
	 */
	public static Texture BombAndRoundDiamond, ItemHint;
	public static TextureRegion itemBomb, roundDiamond, hand;
	public static Animation bombBlink, arrow;

	/**
	 * The sum evaluates to 205. totalItemReload is 17, equal to the number of curItem increments
	 * in reload. curItem is set to 0 only at the start of load; the other loaders and reload only
	 * add to it.
	 */
	public static int totalItemLoad = 40 + 23 + 22 + 29 + 10 + 81, 
						totalItemReload = 17,
						curItem = 0;

	/** Load toàn bộ tài nguyên game */
	public static void load(GLGame g) {
		// Resetting here makes the count start from zero for this run, since every loader below
		// only increments.
		curItem = 0;
		// Each loader builds its texture before the regions cut from it, because the regions read
		// the static Texture field when they are constructed.
		loadMainMenu(g);
		loadScoreMenu(g);
		loadPauseScreen(g);
		loadGameScreen(g);
		loadGameStateText(g);
		loadMusic(g);
		loadSound(g);
		loadMiner(g);
		loadButterfly(g);
		// Reading the save file before playMusic means Settings.musicEnabled and
		// Settings.musicVolume hold the saved values when playMusic checks them.
		loadSaveFile(g);
		// Makes BGMusic another reference to MenuMusic, so whatever later plays or pauses BGMusic
		// acts on the menu track.
		BGMusic = MenuMusic;

		playMusic(BGMusic);
	}

	/** load save file */
	public static void loadSaveFile(GLGame g) {
		// Reads the stored settings through the game's FileIO and counts as a single item.
		Settings.load(g.getFileIO());
		curItem++;
	}

	// ***********************Game State
	// Text***************************//
	public static void loadGameStateText(GLGame g) {
		// The texture must exist before the two regions below, which take it as their source.
		StateText = new Texture(g, "GameStateText/GameStateText.png");
		curItem++;
		// TextureRegion arguments are x, y, width and height in texture pixels. This one spans x 2
		// to 428 and y 2 to 175.
		VGameOverText = new TextureRegion(StateText, 2, 2, 426, 173);
		curItem++;
		VLevelEndText = new TextureRegion(StateText, 2, 284, 387, 105);
		curItem++;

	}

	// ***********************Score Menu***************************//
	public static void loadScoreMenu(GLGame g) {
		// loadScoreMenu raises curItem by 9: the texture and eight regions, with TableScore
		// uncounted.
		ScoreMenu = new Texture(g, "ScoreScreen/ScoreScreen.png");
		curItem++;

		ListTable = new TextureRegion(ScoreMenu, 2, 2, 480, 100);
		curItem++;

		DiamondLogo = new TextureRegion(ScoreMenu, 2, 661, 450, 86);
		curItem++;

		// Pressed variants sit on the row at y 749 and normal ones on the row at y 848 (749 + 97 +
		// 2). The columns start at x 2, 161 and 320, each 157 wide with a 2-pixel gap (2 + 157 + 2
		// = 161).
		MineListPress = new TextureRegion(ScoreMenu, 2, 749, 157, 97);
		curItem++;

		MineList = new TextureRegion(ScoreMenu, 2, 848, 157, 97);
		curItem++;

		ClassicListPress = new TextureRegion(ScoreMenu, 161, 749, 157, 97);
		curItem++;

		ClassicList = new TextureRegion(ScoreMenu, 161, 848, 157, 97);
		curItem++;

		ButterflyListPress = new TextureRegion(ScoreMenu, 320, 749, 157, 97);
		curItem++;

		ButterflyList = new TextureRegion(ScoreMenu, 320, 848, 157, 97);
		curItem++;

		TableScore = new TextureRegion(ScoreMenu, 2, 102, 480, 562);
	}

	/** load texture */
	public static void loadTexture(GLGame g) {
		// Rebuilds only the main menu, pause screen and game screen objects, replacing those
		// fields with new instances. It does not reset curItem, so the counter keeps climbing from
		// its current value.
		loadMainMenu(g);
		loadPauseScreen(g);
		loadGameScreen(g);
	}

	/** load nhac */
	public static void loadMusic(GLGame g) {
		// Every track except Bye is set to loop, so it repeats until paused; loadMusic adds 5 to
		// curItem.
		MenuMusic = g.getAudio().newMusic("Sounds/MenuMusic.ogg");
		curItem++;
		MenuMusic.setLooping(true);

		ClassicMusic = g.getAudio().newMusic("Sounds/ClassicMusic.ogg");
		curItem++;
		ClassicMusic.setLooping(true);

		ButterflyMusic = g.getAudio().newMusic("Sounds/ButterflyMusic.ogg");
		curItem++;
		ButterflyMusic.setLooping(true);

		MinerMusic = g.getAudio().newMusic("Sounds/MinerMusic.mp3");
		curItem++;
		MinerMusic.setLooping(true);

		Bye = g.getAudio().newMusic("Sounds/GoodBye.ogg");
		curItem++;
		// Bye plays through once and then stops.
		Bye.setLooping(false);
	}

	/** load sound */
	public static void loadSound(GLGame g) {
		// Menu sounds first, then game sounds: 4 + 29 = 33 increments of curItem.
		loadMenuSound(g);
		loadGameSound(g);
	}

	/** load texture không dùng khi đang chơi Game */
	public static void loadOutGame(GLGame g) {
		// Rebuilds the screens used outside play and the four menu sounds, replacing the existing
		// field values with new objects.
		loadMainMenu(g);
		loadPauseScreen(g);
		loadMenuSound(g);
	}

	/** load texture khi đang chơi */
	public static void loadInGame(GLGame g) {
		// Rebuilds the game screen graphics and the 29 game sounds; like loadOutGame it does not
		// reset curItem.
		loadGameScreen(g);
		loadGameSound(g);
	}

	/**
	 * Calls reload on each existing Texture object in place instead of creating new ones. Every
	 * TextureRegion and Animation built on them keeps its source, and none of them has to be
	 * rebuilt. Every texture field must be non-null, so load has to have run first. curItem is not
	 * reset here, so it grows by 17 from whatever value it already holds.
	 */
	public static void reload() {
		MainMenu.reload();
		curItem++;
		ScoreMenu.reload();
		curItem++;
		StateText.reload();
		curItem++;
		// Reloaded in place rather than replaced, so font is not rebuilt here.
		BitMapFont.reload();
		curItem++;
		PauseMenu.reload();
		curItem++;
		ClassicBG.reload();
		curItem++;
		Diamonds.reload();
		curItem++;
		Effect1.reload();
		curItem++;
		Effect2.reload();
		curItem++;
		MinerGameScreen.reload();
		curItem++;
		MinerOverScreen.reload();
		curItem++;
		MinerPauseScreen.reload();
		curItem++;
		ButterflyBG.reload();
		curItem++;
		ButterflyPM.reload();
		curItem++;
		LogoText.reload();
		curItem++;
		BombAndRoundDiamond.reload();
		curItem++;
		ItemHint.reload();
		curItem++;
	}

	/**
	 * Creates the MainMenu and LogoText textures plus the font, and raises curItem by 31.
	 */
	public static void loadMainMenu(GLGame g) {
		MainMenu = new Texture(g, "MainMenu/MainMenu.png");
		curItem++;
		BitMapFont = new Texture(g, "MainMenu/Font.png");
		curItem++;
		// Needs BitMapFont assigned on the line above, which is why the font texture loads before
		// the font.
		font = new BitmapFont(BitMapFont);
		curItem++;

		// ******************Main Menu Animation*************************//

		Diamond = new Animation(frameDuration, new TextureRegion(MainMenu, 2,
				2, 192, 192), new TextureRegion(MainMenu, 194, 2, 192, 192),
				new TextureRegion(MainMenu, 386, 2, 192, 192), new TextureRegion(
						MainMenu, 578, 2, 192, 192), new TextureRegion(MainMenu,
						770, 2, 192, 192));
		// The Diamond animation counts as one item; its frames are 192 pixels square at x 2, 194,
		// 386, 578 and 770, stepping by 192 with no gap.
		curItem++;
		// ****************Main Menu TextureRegion*********************//
		MainBackGround = new TextureRegion(MainMenu, 2, 196, 480, 800);
		// MainBackGround is 480×800, spanning x 2 to 482, so the regions below start at x 484,
		// just right of it.
		curItem++;

		LogoClassic = new TextureRegion(MainMenu, 484, 196, 450, 152);
		curItem++;
		TagTextPress = new TextureRegion(MainMenu, 484, 494, 200, 60);
		curItem++;
		TagText = new TextureRegion(MainMenu, 686, 494, 184, 60);
		curItem++;
		SettingsTextPress = new TextureRegion(MainMenu, 484, 556, 174, 60);
		curItem++;
		SettingsText = new TextureRegion(MainMenu, 660, 556, 174, 60);
		curItem++;
		RecordTextPress = new TextureRegion(MainMenu, 836, 556, 174, 60);
		curItem++;
		RecordText = new TextureRegion(MainMenu, 484, 618, 174, 60);
		curItem++;
		NewPlayText = new TextureRegion(MainMenu, 484, 680, 174, 60);
		curItem++;
		NewPlayTextPress = new TextureRegion(MainMenu, 484, 742, 174, 60);
		curItem++;
		ConPlayText = new TextureRegion(MainMenu, 484, 804, 174, 60);
		curItem++;
		ConPlayTextPress = new TextureRegion(MainMenu, 484, 866, 174, 60);
		curItem++;
		// Share and Exit icons are 69×75, stacked in the column at x 936 at y 196, 273 and 350,
		// each 75 tall plus a 2-pixel gap.
		SharePress = new TextureRegion(MainMenu, 936, 196, 69, 75);
		curItem++;
		Share = new TextureRegion(MainMenu, 936, 273, 69, 75);
		curItem++;
		ExitPress = new TextureRegion(MainMenu, 936, 350, 69, 75);
		curItem++;
		Exit = new TextureRegion(MainMenu, 484, 928, 69, 75);
		curItem++;
		DownPress = new TextureRegion(MainMenu, 555, 928, 69, 75);
		curItem++;
		Down = new TextureRegion(MainMenu, 660, 618, 69, 75);
		curItem++;
		About = new TextureRegion(MainMenu, 802, 618, 69, 75);
		curItem++;
		AboutPress = new TextureRegion(MainMenu, 731, 618, 69, 75);
		curItem++;

		// ***************************LogoText***************************//
		LogoText = new Texture(g, "MainMenu/LogoText.png");
		// LogoText is a second texture. Its pressed labels sit on the row at y 2 and the normal
		// ones on the row at y 64 (2 + 60 + 2).
		curItem++;
		ClassicText = new TextureRegion(LogoText, 374, 64, 174, 60);
		curItem++;
		ClassicTextPress = new TextureRegion(LogoText, 374, 2, 174, 60);
		curItem++;
		ButterflyText = new TextureRegion(LogoText, 188, 64, 184, 60);
		curItem++;
		ButterflyTextPress = new TextureRegion(LogoText, 188, 2, 184, 60);
		curItem++;
		MineText = new TextureRegion(LogoText, 2, 64, 184, 60);
		curItem++;
		MineTextPress = new TextureRegion(LogoText, 2, 2, 184, 60);
		curItem++;
	}

	/**
	 * Order is background, diamonds, effects, items; together they add 12 + 15 + 13 + 6 = 46 to
	 * curItem.
	 */
	public static void loadGameScreen(GLGame g) {
		loadGameBG(g);
		loadDiamond(g);
		loadEffect(g);
		loadItem(g);
	}
	
	/**
	 * Creating BombAndRoundDiamond has no increment of its own; the one after itemBomb is the
	 * first count in this method, which adds 6 in all.
	 */
	public static void loadItem(GLGame g){
		BombAndRoundDiamond = new Texture(g, "BombAndRoundDiamond/demo1.png");
		itemBomb = new TextureRegion(BombAndRoundDiamond, 2, 224, 137, 133);
		curItem++;
		
		roundDiamond = new TextureRegion(BombAndRoundDiamond, 2, 2, 220, 220);
		curItem++;
		
		ItemHint = new Texture(g, "BombAndRoundDiamond/ItemHint.png"); 
		curItem++;
		
		// Four 137×133 frames stepping by 137 along y 183, the same size as itemBomb.
		bombBlink = new Animation(frameDuration, 
				new TextureRegion(ItemHint, 2, 183, 137, 133),
				new TextureRegion(ItemHint, 139, 183, 137, 133),
				new TextureRegion(ItemHint, 276, 183, 137, 133),
				new TextureRegion(ItemHint, 413, 183, 137, 133));
		curItem++;
		hand = new TextureRegion(ItemHint, 716, 2, 133, 91);
		curItem++;
		// Four 178×179 frames stepping by 178 along the top row of ItemHint.
		arrow =  new Animation(frameDuration, 
				new TextureRegion(ItemHint, 2, 2, 178, 179),
				new TextureRegion(ItemHint, 180, 2, 178, 179),
				new TextureRegion(ItemHint, 358, 2, 178, 179),
				new TextureRegion(ItemHint, 536, 2, 178, 179));
		curItem++;
	}

	public static void loadGameBG(GLGame g) {
		// loadGameBG counts the texture and eleven regions, 12 increments in all.
		ClassicBG = new Texture(g, "ClassicBackGround/ClassicBackGround.png");
		curItem++;
		BackGround1 = new TextureRegion(ClassicBG, 484, 586, 480, 60);
		curItem++;
		BackGround2 = new TextureRegion(ClassicBG, 2, 2, 480, 740);
		curItem++;
		GridTable = new TextureRegion(ClassicBG, 484, 2, 480, 480);
		curItem++;
		ScoreTable = new TextureRegion(ClassicBG, 2, 744, 221, 102);
		curItem++;
		Selection = new TextureRegion(ClassicBG, 79, 848, 60, 60);
		curItem++;
		PauseFrame = new TextureRegion(ClassicBG, 484, 484, 480, 100);
		curItem++;
		PausePressGame = new TextureRegion(ClassicBG, 2, 848, 75, 75);
		curItem++;
		PauseGame = new TextureRegion(ClassicBG, 2, 925, 75, 75);
		curItem++;
		TimeFrame = new TextureRegion(ClassicBG, 484, 648, 480, 47);
		curItem++;
		NoTime = new TextureRegion(ClassicBG, 484, 697, 457, 30);
		curItem++;
		FullTime = new TextureRegion(ClassicBG, 484, 729, 457, 30);
		curItem++;
	}
	
	public static void loadDiamond(GLGame g) {
		// Adds nothing to curItem itself. Diamonds must be assigned before creatDiamondSprite,
		// because every region there reads this static field.
		Diamonds = new Texture(g, "Diamonds/Diamonds.png");
		creatDiamondSprite();
	}
	
	/**
	 * Rebuilds all fifteen sprites from whatever Diamonds currently holds, adding 15 to curItem.
	 * Plain diamonds have five 60×60 frames at x 2, 62, 122, 182 and 242, with no gap between
	 * frames. Butterfly frames vary in width; the blue one is 76 wide, at x 2, 78, 154, 230 and
	 * 306.
	 */
	public static void creatDiamondSprite(){
		BlueDiamondSprite = new Animation(frameDuration, new TextureRegion(
				Diamonds, 2, 621, 60, 60), new TextureRegion(Diamonds, 62, 621,
				60, 60), new TextureRegion(Diamonds, 122, 621, 60, 60),
				new TextureRegion(Diamonds, 182, 621, 60, 60),
				new TextureRegion(Diamonds, 242, 621, 60, 60));
		curItem++;
		BlueButterflySprite = new Animation(frameDuration, new TextureRegion(
				Diamonds, 2, 683, 76, 58), new TextureRegion(Diamonds, 78, 683,
				76, 58), new TextureRegion(Diamonds, 154, 683, 76, 58),
				new TextureRegion(Diamonds, 230, 683, 76, 58),
				new TextureRegion(Diamonds, 306, 683, 76, 58));
		curItem++;
		OrangeDiamondSprite = new Animation(frameDuration, new TextureRegion(
				Diamonds, 2, 497, 60, 60), new TextureRegion(Diamonds, 62, 497,
				60, 60), new TextureRegion(Diamonds, 122, 497, 60, 60),
				new TextureRegion(Diamonds, 182, 497, 60, 60),
				new TextureRegion(Diamonds, 242, 497, 60, 60));
		curItem++;
		OrangeButterflySprite = new Animation(frameDuration, new TextureRegion(
				Diamonds, 2, 124, 71, 61), new TextureRegion(Diamonds, 73, 124,
				71, 61), new TextureRegion(Diamonds, 144, 124, 71, 61),
				new TextureRegion(Diamonds, 215, 124, 71, 61),
				new TextureRegion(Diamonds, 286, 124, 71, 61));
		curItem++;
		WhiteDiamondSprite = new Animation(frameDuration, new TextureRegion(
				Diamonds, 2, 311, 60, 60), new TextureRegion(Diamonds, 62, 311,
				60, 60), new TextureRegion(Diamonds, 122, 311, 60, 60),
				new TextureRegion(Diamonds, 182, 311, 60, 60),
				new TextureRegion(Diamonds, 242, 311, 60, 60));
		curItem++;
		WhiteButteflySprite = new Animation(frameDuration, new TextureRegion(
				Diamonds, 2, 187, 70, 60), new TextureRegion(Diamonds, 72, 187,
				70, 60), new TextureRegion(Diamonds, 142, 187, 70, 60),
				new TextureRegion(Diamonds, 212, 187, 70, 60),
				new TextureRegion(Diamonds, 282, 187, 70, 60));
		curItem++;
		YellowDiamondSprite = new Animation(frameDuration, new TextureRegion(
				Diamonds, 2, 249, 60, 60), new TextureRegion(Diamonds, 62, 249,
				60, 60), new TextureRegion(Diamonds, 122, 249, 60, 60),
				new TextureRegion(Diamonds, 182, 249, 60, 60),
				new TextureRegion(Diamonds, 242, 249, 60, 60));
		curItem++;
		YellowButterflySprite = new Animation(frameDuration, new TextureRegion(
				Diamonds, 2, 743, 71, 56), new TextureRegion(Diamonds, 73, 743,
				71, 56), new TextureRegion(Diamonds, 144, 743, 71, 56),
				new TextureRegion(Diamonds, 215, 743, 71, 56),
				new TextureRegion(Diamonds, 286, 743, 71, 56));
		curItem++;
		GreenDiamondSprite = new Animation(frameDuration, new TextureRegion(
				Diamonds, 2, 559, 60, 60), new TextureRegion(Diamonds, 62, 559,
				60, 60), new TextureRegion(Diamonds, 122, 559, 60, 60),
				new TextureRegion(Diamonds, 182, 559, 60, 60),
				new TextureRegion(Diamonds, 242, 559, 60, 60));
		curItem++;
		GreenButterflySprite = new Animation(frameDuration, new TextureRegion(
				Diamonds, 2, 857, 73, 54), new TextureRegion(Diamonds, 75, 857,
				73, 54), new TextureRegion(Diamonds, 148, 857, 73, 54),
				new TextureRegion(Diamonds, 221, 857, 73, 54),
				new TextureRegion(Diamonds, 294, 857, 73, 54));
		curItem++;
		PinkDiamondSprite = new Animation(frameDuration, new TextureRegion(
				Diamonds, 2, 435, 60, 60), new TextureRegion(Diamonds, 62, 435,
				60, 60), new TextureRegion(Diamonds, 122, 435, 60, 60),
				new TextureRegion(Diamonds, 182, 435, 60, 60),
				new TextureRegion(Diamonds, 242, 435, 60, 60));
		curItem++;
		PinkButterflySprite = new Animation(frameDuration, new TextureRegion(
				Diamonds, 2, 913, 68, 54), new TextureRegion(Diamonds, 70, 913,
				68, 54), new TextureRegion(Diamonds, 138, 913, 68, 54),
				new TextureRegion(Diamonds, 206, 913, 68, 54),
				new TextureRegion(Diamonds, 274, 913, 68, 54));
		curItem++;
		RedDiamondSprite = new Animation(frameDuration, new TextureRegion(
				Diamonds, 2, 373, 60, 60), new TextureRegion(Diamonds, 62, 373,
				60, 60), new TextureRegion(Diamonds, 122, 373, 60, 60),
				new TextureRegion(Diamonds, 182, 373, 60, 60),
				new TextureRegion(Diamonds, 242, 373, 60, 60));
		curItem++;
		RedButterflySprite = new Animation(frameDuration, new TextureRegion(
				Diamonds, 2, 801, 77, 54), new TextureRegion(Diamonds, 79, 801,
				77, 54), new TextureRegion(Diamonds, 156, 801, 77, 54),
				new TextureRegion(Diamonds, 233, 801, 77, 54),
				new TextureRegion(Diamonds, 310, 801, 77, 54));
		curItem++;
		// Ten frames in two rows of five, at y 2 and y 62, played across both rows in order.
		FiveColorDiamond = new Animation(frameDuration, new TextureRegion(
				Diamonds, 2, 2, 60, 60), new TextureRegion(Diamonds, 62, 2, 60,
				60), new TextureRegion(Diamonds, 122, 2, 60, 60),
				new TextureRegion(Diamonds, 182, 2, 60, 60), new TextureRegion(
						Diamonds, 242, 2, 60, 60), new TextureRegion(Diamonds,
						2, 62, 60, 60), new TextureRegion(Diamonds, 62, 62, 60,
						60), new TextureRegion(Diamonds, 122, 62, 60, 60),
				new TextureRegion(Diamonds, 182, 62, 60, 60), new TextureRegion(
						Diamonds, 242, 62, 60, 60));
		curItem++;
	}
	
	/**
	 * Both textures are assigned before creatEffectSprite, which reads them; the method adds 2 +
	 * 11 = 13 to curItem.
	 */
	public static void loadEffect(GLGame g) {
		Effect1 = new Texture(g, "Effect/Effect1.png");
		curItem++;
		Effect2 = new Texture(g, "Effect/Effect2.png");
		curItem++;
		creatEffectSprite();
	}
	
	/**
	 * Builds eleven effect animations from Effect1 and Effect2 and can be rerun after the textures
	 * change.
	 */
	public static void creatEffectSprite(){
		// Eight 105×105 frames along y 1779. SmokeEffect uses the same layout at y 1672, and 1779
		// - 1672 = 107 = 105 + 2.
		FireEffect = new Animation(frameDuration, new TextureRegion(Effect1, 2,
				1779, 105, 105), new TextureRegion(Effect1, 107, 1779, 105,
				105), new TextureRegion(Effect1, 212, 1779, 105, 105),
				new TextureRegion(Effect1, 317, 1779, 105, 105),
				new TextureRegion(Effect1, 422, 1779, 105, 105),
				new TextureRegion(Effect1, 527, 1779, 105, 105),
				new TextureRegion(Effect1, 632, 1779, 105, 105),
				new TextureRegion(Effect1, 737, 1779, 105, 105));
		curItem++;
		// Eight 150×150 frames stepping by 150.
		TwinkleEffect = new Animation(frameDuration, new TextureRegion(Effect2,
				2, 966, 150, 150), new TextureRegion(Effect2, 152, 966, 150,
				150), new TextureRegion(Effect2, 302, 966, 150, 150),
				new TextureRegion(Effect2, 452, 966, 150, 150),
				new TextureRegion(Effect2, 602, 966, 150, 150),
				new TextureRegion(Effect2, 752, 966, 150, 150),
				new TextureRegion(Effect2, 902, 966, 150, 150),
				new TextureRegion(Effect2, 1052, 966, 150, 150));
		curItem++;
		SmokeEffect = new Animation(frameDuration, new TextureRegion(Effect1, 2,
				1672, 105, 105), new TextureRegion(Effect1, 107, 1672, 105,
				105), new TextureRegion(Effect1, 212, 1672, 105, 105),
				new TextureRegion(Effect1, 317, 1672, 105, 105),
				new TextureRegion(Effect1, 422, 1672, 105, 105),
				new TextureRegion(Effect1, 527, 1672, 105, 105),
				new TextureRegion(Effect1, 632, 1672, 105, 105),
				new TextureRegion(Effect1, 737, 1672, 105, 105));
		curItem++;
		// Five tall frames, 60×480 each, from x 1510 stepping by 60.
		ThunderEffect = new Animation(frameDuration, new TextureRegion(Effect1,
				1510, 2, 60, 480), new TextureRegion(Effect1, 1570, 2, 60, 480),
				new TextureRegion(Effect1, 1630, 2, 60, 480),
				new TextureRegion(Effect1, 1690, 2, 60, 480),
				new TextureRegion(Effect1, 1750, 2, 60, 480));
		curItem++;
		// A grid of 4 columns by 3 rows of 256-pixel frames, at x 2, 258, 514, 770 and y 2, 258,
		// 514, listed row by row.
		ExplodeEffect = new Animation(frameDuration, new TextureRegion(Effect1,
				2, 2, 256, 256), new TextureRegion(Effect1, 258, 2, 256, 256),
				new TextureRegion(Effect1, 514, 2, 256, 256),
				new TextureRegion(Effect1, 770, 2, 256, 256),
				new TextureRegion(Effect1, 2, 258, 256, 256),
				new TextureRegion(Effect1, 258, 258, 256, 256),
				new TextureRegion(Effect1, 514, 258, 256, 256),
				new TextureRegion(Effect1, 770, 258, 256, 256),
				new TextureRegion(Effect1, 2, 514, 256, 256),
				new TextureRegion(Effect1, 258, 514, 256, 256),
				new TextureRegion(Effect1, 514, 514, 256, 256),
				new TextureRegion(Effect1, 770, 514, 256, 256));
		curItem++;
		// CrossChainThunder1 uses the Effect2 row at y 484 and CrossChainThunder2 the row at y 2.
		// Each has three 480×480 frames at x 2, 482 and 962.
		CrossChainThunder1 = new Animation(frameDuration, new TextureRegion(
				Effect2, 2, 484, 480, 480), new TextureRegion(Effect2, 482,
				484, 480, 480), new TextureRegion(Effect2, 962, 484, 480, 480));
		curItem++;
		CrossChainThunder2 = new Animation(frameDuration, new TextureRegion(
				Effect2, 2, 2, 480, 480), new TextureRegion(Effect2, 482, 2,
				480, 480), new TextureRegion(Effect2, 962, 2, 480, 480));
		curItem++;
		// RowChainThunder stacks its 480×90 frames vertically at x 1028 (y 2, 92, 182, 272, 362).
		// ColChainThunder lays its 90×240 frames side by side along y 454.
		RowChainThunder = new Animation(frameDuration, new TextureRegion(
				Effect1, 1028, 2, 480, 90), new TextureRegion(Effect1, 1028,
				92, 480, 90), new TextureRegion(Effect1, 1028, 182, 480, 90),
				new TextureRegion(Effect1, 1028, 272, 480, 90),
				new TextureRegion(Effect1, 1028, 362, 480, 90));
		curItem++;
		ColChainThunder = new Animation(frameDuration, new TextureRegion(
				Effect1, 1028, 454, 90, 240), new TextureRegion(Effect1, 1118,
				454, 90, 240), new TextureRegion(Effect1, 1208, 454, 90, 240),
				new TextureRegion(Effect1, 1298, 454, 90, 240),
				new TextureRegion(Effect1, 1388, 454, 90, 240));
		curItem++;
		// Six 128×128 frames along y 1542, stepping by 128.
		CellExplode = new Animation(frameDuration, new TextureRegion(Effect1, 2,
				1542, 128, 128), new TextureRegion(Effect1, 130, 1542, 128, 128),
				new TextureRegion(Effect1, 258, 1542, 128, 128),
				new TextureRegion(Effect1, 386, 1542, 128, 128),
				new TextureRegion(Effect1, 514, 1542, 128, 128),
				new TextureRegion(Effect1, 642, 1542, 128, 128));
		curItem++;
		// Same 4×3 grid layout as ExplodeEffect, starting at y 772 instead of y 2, 2 below its last row.
		AddExplodeEffect = new Animation(frameDuration, new TextureRegion(
				Effect1, 2, 772, 256, 256), new TextureRegion(Effect1, 258,
				772, 256, 256), new TextureRegion(Effect1, 514, 772, 256, 256),
				new TextureRegion(Effect1, 770, 772, 256, 256),
				new TextureRegion(Effect1, 2, 1028, 256, 256), new TextureRegion(
						Effect1, 258, 1028, 256, 256), new TextureRegion(
						Effect1, 514, 1028, 256, 256), new TextureRegion(
						Effect1, 770, 1028, 256, 256), new TextureRegion(
						Effect1, 2, 1284, 256, 256), new TextureRegion(
						Effect1, 258, 1284, 256, 256), new TextureRegion(
						Effect1, 514, 1284, 256, 256), new TextureRegion(
						Effect1, 770, 1284, 256, 256));
		curItem++;
	}
	
	/**
	 * Adds 14 to curItem: the texture and thirteen regions.
	 */
	public static void loadPauseScreen(GLGame g) {
		PauseMenu = new Texture(g, "ClassicPauseMenu/ClassicPauseMenu.png");
		curItem++;
		PauseBG = new TextureRegion(PauseMenu, 2, 2, 480, 775);
		curItem++;
		// Replay and its pressed form are both 274×88, stacked at y 779 and 869.
		ReplayPress = new TextureRegion(PauseMenu, 2, 779, 274, 88);
		curItem++;
		Replay = new TextureRegion(PauseMenu, 2, 869, 274, 88);
		curItem++;
		ExitPausePress = new TextureRegion(PauseMenu, 484, 2, 274, 88);
		curItem++;
		ExitPause = new TextureRegion(PauseMenu, 484, 92, 274, 88);
		curItem++;
		ConPlayPausePress = new TextureRegion(PauseMenu, 484, 182, 274, 88);
		curItem++;
		ConPlayPause = new TextureRegion(PauseMenu, 484, 272, 274, 88);
		curItem++;
		SettingPauseText = new TextureRegion(PauseMenu, 2, 959, 175, 61);
		curItem++;
		SoundText = new TextureRegion(PauseMenu, 278, 779, 141, 42);
		curItem++;
		EffectText = new TextureRegion(PauseMenu, 278, 823, 137, 39);
		curItem++;
		SoundBar = new TextureRegion(PauseMenu, 179, 959, 57, 40);
		curItem++;
		// NoSound and FullSound share the size 280×30, one directly above the other at y 362 and
		// 394.
		NoSound = new TextureRegion(PauseMenu, 484, 362, 280, 30);
		curItem++;
		FullSound = new TextureRegion(PauseMenu, 484, 394, 280, 30);
		curItem++;
	}

	/**
	 * Four menu sounds, each a new Sound from the game's Audio and each counted once.
	 */
	public static void loadMenuSound(GLGame g) {
		Welcome = g.getAudio().newSound("Sounds/Welcome.ogg");
		curItem++;
		WelcomeBack = g.getAudio().newSound("Sounds/WelcomeBack.ogg");
		curItem++;
		Click = g.getAudio().newSound("Sounds/MouseClick.ogg");
		curItem++;
		Start = g.getAudio().newSound("Sounds/GameStart.ogg");
		curItem++;
	}

	/**
	 * Loads 29 sounds, including the ones named for the miner and butterfly modes, each counted
	 * once.
	 */
	public static void loadGameSound(GLGame g) {
		NewScore = g.getAudio().newSound("Sounds/ANewHighScore.ogg");
		curItem++;
		BigExplode = g.getAudio().newSound("Sounds/BigExplode.ogg");
		curItem++;
		ChainExplode = g.getAudio().newSound("Sounds/ChainExplode.ogg");
		curItem++;
		FiveCombine = g.getAudio().newSound("Sounds/FiveCombine.mp3");
		curItem++;
		FourCombine = g.getAudio().newSound("Sounds/FourCombine.mp3");
		curItem++;
		Combo3 = g.getAudio().newSound("Sounds/Combo3.ogg");
		curItem++;
		Combo4 = g.getAudio().newSound("Sounds/Combo4.ogg");
		curItem++;
		Combo5 = g.getAudio().newSound("Sounds/Combo5.ogg");
		curItem++;
		Combo6 = g.getAudio().newSound("Sounds/Combo6.ogg");
		curItem++;
		Combo7 = g.getAudio().newSound("Sounds/Combo7.ogg");
		curItem++;
		Disappear = g.getAudio().newSound("Sounds/DiamondDisappear.ogg");
		curItem++;
		FallDown = g.getAudio().newSound("Sounds/FallDown.ogg");
		curItem++;
		FireExplode = g.getAudio().newSound("Sounds/FireExplode.ogg");
		curItem++;
		Over = g.getAudio().newSound("Sounds/GameOver.ogg");
		curItem++;
		Go = g.getAudio().newSound("Sounds/Go.ogg");
		curItem++;
		Good = g.getAudio().newSound("Sounds/Good.ogg");
		curItem++;
		Complete = g.getAudio().newSound("Sounds/LevelComplete.ogg");
		curItem++;
		Select = g.getAudio().newSound("Sounds/MouseSelect.ogg");
		curItem++;
		NoChange = g.getAudio().newSound("Sounds/NoChange.ogg");
		curItem++;
		ThunderStart = g.getAudio().newSound("Sounds/ThunderStart.ogg");
		curItem++;
		ThunderTrack = g.getAudio().newSound("Sounds/ThunderTrack.ogg");
		curItem++;
		ButterflyAppear = g.getAudio().newSound("Sounds/ButterflyAppear.ogg");
		curItem++;
		ButterflyCatched = g.getAudio().newSound("Sounds/ButterflyCatched.ogg");
		curItem++;
		ButterflyCured = g.getAudio().newSound("Sounds/ButterflyCured.ogg");
		curItem++;
		ButtonPress = g.getAudio().newSound("Sounds/ButtonPress.ogg");
		curItem++;
		DiamondExtend = g.getAudio().newSound("Sounds/DiamondExtend.ogg");
		curItem++;
		LCombine = g.getAudio().newSound("Sounds/LCombine.ogg");
		curItem++;
		MinerWanning = g.getAudio().newSound("Sounds/TimeWanning.ogg");
		curItem++;
		MinerUpSoil = g.getAudio().newSound("Sounds/MinerUpSoil.mp3");
		curItem++;
	}

	/** Returns a fresh copy of the sprite for a cell type; unknown types are logged and give null. */
	public static Animation getAnimation(int type) {
		// Starts as null, so any type without a case returns null.
		Animation temp = null;
		// Types come in bands: 0–6 are plain diamonds in the order blue, green, orange, pink, red,
		// white, yellow; 7–13 are butterflies in the same order; 14–20 and 28–34 repeat the plain
		// diamonds; 21–27 all give FiveColorDiamond. For example, type 30 is 28 + 2 and gives an
		// orange diamond.
		switch (type) {
		case 0:
			temp = new Animation(BlueDiamondSprite);
			break;
		case 1:
			temp = new Animation(GreenDiamondSprite);
			break;
		case 2:
			temp = new Animation(OrangeDiamondSprite);
			break;
		case 3:
			temp = new Animation(PinkDiamondSprite);
			break;
		case 4:
			temp = new Animation(RedDiamondSprite);
			break;
		case 5:
			temp = new Animation(WhiteDiamondSprite);
			break;
		case 6:
			temp = new Animation(YellowDiamondSprite);
			break;
		case 7:
			temp = new Animation(BlueButterflySprite);
			break;
		case 8:
			temp = new Animation(GreenButterflySprite);
			break;
		case 9:
			temp = new Animation(OrangeButterflySprite);
			break;
		case 10:
			temp = new Animation(PinkButterflySprite);
			break;
		case 11:
			temp = new Animation(RedButterflySprite);
			break;
		case 12:
			temp = new Animation(WhiteButteflySprite);
			break;
		case 13:
			temp = new Animation(YellowButterflySprite);
			break;
		case 14:
			temp = new Animation(BlueDiamondSprite);
			break;
		case 15:
			temp = new Animation(GreenDiamondSprite);
			break;
		case 16:
			temp = new Animation(OrangeDiamondSprite);
			break;
		case 17:
			temp = new Animation(PinkDiamondSprite);
			break;
		case 18:
			temp = new Animation(RedDiamondSprite);
			break;
		case 19:
			temp = new Animation(WhiteDiamondSprite);
			break;
		case 20:
			temp = new Animation(YellowDiamondSprite);
			break;
		case 21:
			temp = new Animation(FiveColorDiamond);
			break;
		case 22:
			temp = new Animation(FiveColorDiamond);
			break;
		case 23:
			temp = new Animation(FiveColorDiamond);
			break;
		case 24:
			temp = new Animation(FiveColorDiamond);
			break;
		case 25:
			temp = new Animation(FiveColorDiamond);
			break;
		case 26:
			temp = new Animation(FiveColorDiamond);
			break;
		case 27:
			temp = new Animation(FiveColorDiamond);
			break;
		case 28:
			temp = new Animation(BlueDiamondSprite);
			break;
		case 29:
			temp = new Animation(GreenDiamondSprite);
			break;
		case 30:
			temp = new Animation(OrangeDiamondSprite);
			break;
		case 31:
			temp = new Animation(PinkDiamondSprite);
			break;
		case 32:
			temp = new Animation(RedDiamondSprite);
			break;
		case 33:
			temp = new Animation(WhiteDiamondSprite);
			break;
		case 34:
			temp = new Animation(YellowDiamondSprite);
			break;
		// Types 42–53 and 56–61 read miner fields that loadMiner sets; before that they are still
		// null and are passed to the constructor as is.
		case 42:
			temp = new Animation(MinerStone1);
			break;
		case 43:
			temp = new Animation(MinerStone2);
			break;
		case 44:
			temp = new Animation(MinerStone3);
			break;
		case 45:
			temp = new Animation(MinerStone4);
			break;
		case 46:
			temp = new Animation(MinerGold1);
			break;
		case 47:
			temp = new Animation(MinerGold2);
			break;
		case 48:
			temp = new Animation(MinerGold3);
			break;
		case 49:
			temp = new Animation(MinerBlueGem);
			break;
		case 50:
			temp = new Animation(MinerDeepBlueGem);
			break;
		case 51:
			temp = new Animation(MinerPinkGem);
			break;
		case 52:
			temp = new Animation(MinerRedGem);
			break;
		case 53:
			temp = new Animation(MinerLava);
			break;
		case 56:
			temp = new Animation(MinerMarkStone1);
			break;
		case 57:
			temp = new Animation(MinerMarkStone2);
			break;
		case 58:
			temp = new Animation(MinerMarkStone3);
			break;
		case 59:
			temp = new Animation(MinerMarkStone4);
			break;
		case 60:
			temp = new Animation(MinerMarkStone5);
			break;
		case 61:
			temp = new Animation(MinerMarkStone6);
			break;
		default:
			// Reached for 35–41, 54, 55 and anything outside 0–61. The type is logged at error
			// level and null is returned, so callers must handle null.
			Log.e("BaoLong", "" + type);
			break;
		}
		return temp;
	}

	/**
	 * Only types 2 and 4 give an effect (fire and smoke); every other type returns null silently,
	 * without the logging getAnimation does.
	 */
	public static Animation getRearAnimation(int type) {
		Animation temp = null;
		switch (type) {
		case 2:
			temp = new Animation(FireEffect);
			break;
		case 4:
			temp = new Animation(SmokeEffect);
			break;
		}
		return temp;
	}

	/**
	 * Only type 4 gives an effect, so a type-4 cell can get both a rear smoke and a front twinkle.
	 */
	public static Animation getFrontAnimation(int type) {
		Animation temp = null;
		switch (type) {
		case 4:
			temp = new Animation(TwinkleEffect);
			break;
		}
		return temp;
	}

	/**
	 * Does nothing while sound is disabled. loops is passed unchanged to setLoops before playback
	 * starts. s must be non-null when sound is enabled.
	 */
	public static void playSound(Sound s, int loops) {
		// The log line runs on every call, even when sound is disabled.
		Log.d("Sound", Settings.soundEnabled + " Sound in  Assets"
				+ Settings.soundVolume);
		if (Settings.soundEnabled) {
			// The loop count is set before setPlay, so it is already in place when playback is
			// requested.
			s.setLoops(loops);
			s.setPlay(true);
		}
	}

	/**
	 * Not gated on soundEnabled, so a looping sound started before sound was disabled still stops.
	 */
	public static void stopSound(Sound s) {
		// No null check, so s must be non-null.
		s.stop();
	}

	// ************************MINER MODE********************************//
	public static void loadMiner(GLGame g) {
		// Game screen, game-over screen and pause screen together add 31 + 7 + 10 = 48 to curItem.
		loadMinerGameScreen(g);
		loadMinerOverScreen(g);
		loadMinerPauseScreen(g);
	}

	public static void loadMinerGameScreen(GLGame g) {
		MinerGameScreen = new Texture(g,
				"MineDiamond/MinerGameScreen/MinerGameScreen1.png");
		curItem++;
		// Five 140×140 frames along y 2, stepping by 140.
		MinerStoneExplode = new Animation(frameDuration, new TextureRegion(
				MinerGameScreen, 2, 2, 140, 140), new TextureRegion(
				MinerGameScreen, 142, 2, 140, 140), new TextureRegion(
				MinerGameScreen, 282, 2, 140, 140), new TextureRegion(
				MinerGameScreen, 422, 2, 140, 140), new TextureRegion(
				MinerGameScreen, 562, 2, 140, 140));
		curItem++;
		MinerSoilLimit = new TextureRegion(MinerGameScreen, 2, 144, 480, 122);
		curItem++;
		MinerMeterDepth = new TextureRegion(MinerGameScreen, 704, 2, 213, 76);
		curItem++;
		// Only 1 pixel wide and 69 tall.
		MinerUpGridEdge = new TextureRegion(MinerGameScreen, 919, 2, 1, 69);
		curItem++;
		MinerRightStoneEdge = new TextureRegion(MinerGameScreen, 922, 2, 12, 67);
		curItem++;
		MinerLeftStoneEdge = new TextureRegion(MinerGameScreen, 936, 2, 16, 66);
		curItem++;
		MinerTimeTable = new TextureRegion(MinerGameScreen, 2, 268, 101, 63);
		curItem++;
		// Single-frame Animations, so getAnimation can return the same type for miner cells as for
		// the multi-frame diamonds.
		MinerStone4 = new Animation(frameDuration, new TextureRegion(
				MinerGameScreen, 704, 80, 60, 60));
		curItem++;
		MinerStone3 = new Animation(frameDuration, new TextureRegion(
				MinerGameScreen, 766, 80, 60, 60));
		curItem++;
		MinerStone2 = new Animation(frameDuration, new TextureRegion(
				MinerGameScreen, 828, 80, 60, 60));
		curItem++;
		MinerStone1 = new Animation(frameDuration, new TextureRegion(
				MinerGameScreen, 954, 2, 60, 60));
		curItem++;
		MinerRedGem = new Animation(frameDuration, new TextureRegion(
				MinerGameScreen, 936, 70, 60, 60));
		curItem++;
		MinerPinkGem = new Animation(frameDuration, new TextureRegion(
				MinerGameScreen, 2, 333, 60, 60));
		curItem++;
		MinerDeepBlueGem = new Animation(frameDuration, new TextureRegion(
				MinerGameScreen, 291, 268, 60, 60));
		curItem++;
		MinerBlueGem = new Animation(frameDuration, new TextureRegion(
				MinerGameScreen, 353, 268, 60, 60));
		curItem++;
		MinerMarkStone1 = new Animation(frameDuration, new TextureRegion(
				MinerGameScreen, 2, 395, 60, 60));
		curItem++;
		MinerMarkStone2 = new Animation(frameDuration, new TextureRegion(
				MinerGameScreen, 105, 268, 60, 60));
		curItem++;
		MinerMarkStone3 = new Animation(frameDuration, new TextureRegion(
				MinerGameScreen, 105, 330, 60, 60));
		curItem++;
		MinerMarkStone4 = new Animation(frameDuration, new TextureRegion(
				MinerGameScreen, 105, 392, 60, 60));
		curItem++;
		MinerMarkStone5 = new Animation(frameDuration, new TextureRegion(
				MinerGameScreen, 167, 268, 60, 60));
		curItem++;
		MinerMarkStone6 = new Animation(frameDuration, new TextureRegion(
				MinerGameScreen, 167, 330, 60, 60));
		curItem++;
		MinerLava = new Animation(frameDuration, new TextureRegion(
				MinerGameScreen, 167, 392, 60, 60));
		curItem++;
		MinerGold3 = new Animation(frameDuration, new TextureRegion(
				MinerGameScreen, 229, 268, 60, 60));
		curItem++;
		MinerGold2 = new Animation(frameDuration, new TextureRegion(
				MinerGameScreen, 229, 330, 60, 60));
		curItem++;
		MinerGold1 = new Animation(frameDuration, new TextureRegion(
				MinerGameScreen, 229, 392, 60, 60));
		curItem++;
		MinerNoTime = new TextureRegion(MinerGameScreen, 484, 144, 331, 41);
		curItem++;
		MinerMarkTable = new TextureRegion(MinerGameScreen, 291, 330, 140, 41);
		curItem++;
		MinerDownGridEdge = new TextureRegion(MinerGameScreen, 484, 187, 480, 34);
		curItem++;
		MinerFullTime = new TextureRegion(MinerGameScreen, 484, 223, 316, 29);
		curItem++;
		MinerUpStoneEdge = new TextureRegion(MinerGameScreen, 2, 457, 60, 15);
		curItem++;
	}

	/**
	 * Adds 7 to curItem: the texture and six regions.
	 */
	public static void loadMinerOverScreen(GLGame g) {
		MinerOverScreen = new Texture(g,
				"MineDiamond/MinerOverScreen/MinerOverScreen1.png");
		curItem++;
		MinerReplayPress = new TextureRegion(MinerOverScreen, 2, 2, 308, 69);
		curItem++;
		MinerReplay = new TextureRegion(MinerOverScreen, 2, 73, 308, 69);
		curItem++;
		MinerMenuPress = new TextureRegion(MinerOverScreen, 2, 144, 308, 69);
		curItem++;
		MinerMenu = new TextureRegion(MinerOverScreen, 312, 2, 308, 69);
		curItem++;
		MinerMarkText = new TextureRegion(MinerOverScreen, 312, 73, 132, 65);
		curItem++;
		MinerOverText = new TextureRegion(MinerOverScreen, 622, 2, 359, 58);
		curItem++;
	}

	/**
	 * Adds 10 to curItem: the texture and nine regions.
	 */
	public static void loadMinerPauseScreen(GLGame g) {
		MinerPauseScreen = new Texture(g,
				"MineDiamond/MinerPauseScreen/MinerPauseScreen1.png");
		curItem++;
		MinerBackGround = new TextureRegion(MinerPauseScreen, 2, 2, 480, 540);
		curItem++;
		MinerBackGroundDown = new TextureRegion(MinerPauseScreen, 2, 542, 480,
				260);
		curItem++;
		MinerSoundOn = new TextureRegion(MinerPauseScreen, 2, 804, 88, 87);
		curItem++;
		MinerSoundOff = new TextureRegion(MinerPauseScreen, 2, 893, 88, 87);
		curItem++;
		MinerExitPress = new TextureRegion(MinerPauseScreen, 92, 804, 88, 87);
		curItem++;
		MinerExit = new TextureRegion(MinerPauseScreen, 92, 893, 88, 87);
		curItem++;
		MinerContinousPlayPress = new TextureRegion(MinerPauseScreen, 484, 2,
				371, 85);
		curItem++;
		MinerContinousPlay = new TextureRegion(MinerPauseScreen, 484, 89, 371,
				85);
		curItem++;
		MinerPauseText = new TextureRegion(MinerPauseScreen, 484, 176, 416, 83);
		curItem++;
	}

	/**
	 * Does nothing while music is disabled. The volume is applied before play, so the track starts
	 * at the saved level. m must be non-null when music is enabled.
	 */
	public static void playMusic(Music m) {
		if (Settings.musicEnabled) {
			Log.d("music", "choi nhac");
			m.setVolume(Settings.musicVolume);
			m.play();
		}
	}

	/**
	 * Accepts null, unlike stopSound, and calls pause rather than stop on the track.
	 */
	public static void stopMusic(Music m) {
		if (m != null)
			m.pause();
	}

	/**
	 * Game screen then pause menu, adding 3 + 16 = 19 to curItem.
	 */
	public static void loadButterfly(GLGame g) {
		loadButterflyGameScreen(g);
		loadButterflyPauseScreen(g);
	}

	public static void loadButterflyGameScreen(GLGame g) {
		ButterflyBG = new Texture(g,
				"ButterflyBackGround/ButterflyBackGround.png");
		curItem++;
		CuredButterfly = new TextureRegion(ButterflyBG, 111, 2, 126, 93);
		curItem++;
		// One frame only, wrapped in an Animation.
		Spider = new Animation(frameDuration, new TextureRegion(ButterflyBG, 2,
				2, 107, 108));
		curItem++;
	}

	public static void loadButterflyPauseScreen(GLGame g) {
		ButterflyPM = new Texture(g,
				"ButterflyPauseMenu/ButterflyPauseMenu.png");
		curItem++;
		InformTable = new TextureRegion(ButterflyPM, 2, 2, 430, 480);
		curItem++;
		ReplayButtonPress = new TextureRegion(ButterflyPM, 2, 484, 250, 77);
		curItem++;
		ReplayButton = new TextureRegion(ButterflyPM, 254, 484, 250, 77);
		curItem++;
		MenuButtonPress = new TextureRegion(ButterflyPM, 2, 563, 250, 77);
		curItem++;
		MenuButton = new TextureRegion(ButterflyPM, 254, 563, 250, 77);
		curItem++;
		// BPauseButton and its pressed form are 80×77, stacked at y 721 and 800.
		BPauseButton = new TextureRegion(ButterflyPM, 2, 721, 80, 77);
		curItem++;
		BPauseButtionPress = new TextureRegion(ButterflyPM, 2, 800, 80, 77);
		curItem++;
		ContinueButtonPress = new TextureRegion(ButterflyPM, 2, 642, 250, 77);
		curItem++;
		ContinueButton = new TextureRegion(ButterflyPM, 254, 642, 250, 77);
		curItem++;
		ScoreTableText = new TextureRegion(ButterflyPM, 84, 721, 229, 55);
		curItem++;
		SoundButtonPress = new TextureRegion(ButterflyPM, 434, 2, 65, 61);
		curItem++;
		SoundButton = new TextureRegion(ButterflyPM, 434, 65, 65, 61);
		curItem++;
		ExitButtonPress = new TextureRegion(ButterflyPM, 434, 128, 65, 61);
		curItem++;
		ExitButton = new TextureRegion(ButterflyPM, 434, 191, 65, 61);
		curItem++;
		PauseText = new TextureRegion(ButterflyPM, 84, 778, 218, 49);
		curItem++;
	}

	/**
	 * First sets the texture, region and animation fields to null without calling anything on
	 * them. Then it disposes and clears each sound and music track. Those calls dereference the
	 * fields without null checks, so dispose needs load to have run first and must not be called a
	 * second time. curItem is left as it is.
	 */
	public static void dispose() {
		MainMenu = null;
		BitMapFont = null;
		font = null;
		SettingsText = null;
		SettingsTextPress = null;
		RecordText = null;
		RecordTextPress = null;
		NewPlayText = null;
		NewPlayTextPress = null;
		ConPlayText = null;
		ConPlayTextPress = null;
		TagText = null;
		TagTextPress = null;
		MainBackGround = null;
		LogoClassic = null;
		Diamond = null;
		About = null;
		AboutPress = null;
		Share = null;
		SharePress = null;
		Down = null;
		DownPress = null;
		Exit = null;
		ExitPress = null;
		LogoText = null;
		ClassicText = null;
		ClassicTextPress = null;
		ButterflyText = null;
		ButterflyTextPress = null;
		MineText = null;
		MineTextPress = null;
		ScoreMenu = null;
		DiamondLogo = null;
		ClassicList = null;
		ClassicListPress = null;
		ButterflyList = null;
		ButterflyListPress = null;
		MineList = null;
		MineListPress = null;
		ListTable = null;
		ButterflyBG = null;
		CuredButterfly = null;
		Spider = null;
		ButterflyPM = null;
		InformTable = null;
		ReplayButtonPress = null;
		ReplayButton = null;
		ContinueButtonPress = null;
		ContinueButton = null;
		SoundButtonPress = null;
		SoundButton = null;
		ExitButtonPress = null;
		ExitButton = null;
		PauseText = null;
		ScoreTableText = null;
		MenuButtonPress = null;
		MenuButton = null;
		BPauseButton = null;
		BPauseButtionPress = null;
		StateText = null;
		VLevelEndText = null;
		VGameOverText = null;
		ClassicBG = null;
		BackGround1 = null;
		BackGround2 = null;
		Selection = null;
		GridTable = null;
		ScoreTable = null;
		PauseFrame = null;
		PausePressGame = null;
		PauseGame = null;
		TimeFrame = null;
		NoTime = null;
		FullTime = null;
		Effect1 = null;
		Effect2 = null;
		CrossChainThunder1 = null;
		RowChainThunder = null;
		ColChainThunder = null;
		CellExplode = null;
		CrossChainThunder2 = null;
		AddExplodeEffect = null;
		FireEffect = null;
		ExplodeEffect = null;
		ThunderEffect = null;
		SmokeEffect = null;
		TwinkleEffect = null;
		Diamonds = null;
		BlueDiamondSprite = null;
		BlueButterflySprite = null;
		GreenButterflySprite = null;
		GreenDiamondSprite = null;
		OrangeDiamondSprite = null;
		OrangeButterflySprite = null;
		PinkButterflySprite = null;
		PinkDiamondSprite = null;
		RedDiamondSprite = null;
		RedButterflySprite = null;
		WhiteDiamondSprite = null;
		WhiteButteflySprite = null;
		YellowButterflySprite = null;
		YellowDiamondSprite = null;
		FiveColorDiamond = null;
		PauseMenu = null;
		PauseBG = null;
		ReplayPress = null;
		Replay = null;
		ExitPausePress = null;
		ConPlayPausePress = null;
		ExitPause = null;
		ConPlayPause = null;
		SettingPauseText = null;
		SoundText = null;
		EffectText = null;
		SoundBar = null;
		NoSound = null;
		FullSound = null;
		MinerGameScreen = null;
		MinerStoneExplode = null;
		MinerSoilLimit = null;
		MinerMeterDepth = null;
		MinerUpGridEdge = null;
		MinerRightStoneEdge = null;
		MinerLeftStoneEdge = null;
		MinerTimeTable = null;
		MinerStone1 = null;
		MinerStone2 = null;
		MinerStone3 = null;
		MinerStone4 = null;
		MinerRedGem = null;
		MinerPinkGem = null;
		MinerMarkStone1 = null;
		MinerMarkStone2 = null;
		MinerMarkStone3 = null;
		MinerMarkStone4 = null;
		MinerMarkStone5 = null;
		MinerMarkStone6 = null;
		MinerLava = null;
		MinerGold1 = null;
		MinerGold2 = null;
		MinerGold3 = null;
		MinerDeepBlueGem = null;
		MinerBlueGem = null;
		MinerNoTime = null;
		MinerMarkTable = null;
		MinerDownGridEdge = null;
		MinerFullTime = null;
		MinerUpStoneEdge = null;
		MinerOverScreen = null;
		MinerReplayPress = null;
		MinerReplay = null;
		MinerMenuPress = null;
		MinerMenu = null;
		MinerMarkText = null;
		MinerOverText = null;
		MinerPauseScreen = null;
		MinerBackGround = null;
		MinerBackGroundDown = null;
		MinerSoundOn = null;
		MinerSoundOff = null;
		MinerExitPress = null;
		MinerExit = null;
		MinerContinousPlayPress = null;
		MinerContinousPlay = null;
		MinerPauseText = null;
		
		// Audio objects are released explicitly here, unlike the graphics above, which are only
		// dropped from their fields.
		Welcome.dispose();
		Welcome = null;
		WelcomeBack.dispose();
		WelcomeBack = null;
		Click.dispose();
		Click = null;
		Bye.dispose();
		Bye = null;
		Start.dispose();
		Start = null;
		NewScore.dispose();
		NewScore = null;
		BigExplode.dispose();
		BigExplode = null;
		ChainExplode.dispose();
		ChainExplode = null;
		Combo4.dispose();
		Combo4 = null;
		Combo3.dispose();
		Combo3 = null;
		Combo5.dispose();
		Combo5 = null;
		Combo7.dispose();
		Combo7 = null;
		Combo6.dispose();
		Combo6 = null;
		Disappear.dispose();
		Disappear = null;
		FallDown.dispose();
		FallDown = null;
		Go.dispose();
		Go = null;
		Over.dispose();
		Over = null;
		Good.dispose();
		Good = null;
		Complete.dispose();
		Complete = null;
		Select.dispose();
		Select = null;
		NoChange.dispose();
		NoChange = null;
		ThunderStart.dispose();
		ThunderStart = null;
		ThunderTrack.dispose();
		ThunderTrack = null;
		FourCombine.dispose();
		FourCombine = null;
		FiveCombine.dispose();
		FiveCombine = null;
		ButterflyAppear.dispose();
		ButterflyAppear = null;
		ButterflyCatched.dispose();
		ButterflyCatched = null;
		ButterflyCured.dispose();
		ButterflyCured = null;
		ButtonPress.dispose();
		ButtonPress = null;
		DiamondExtend.dispose();
		DiamondExtend = null;
		FireExplode.dispose();
		FireExplode = null;
		LCombine.dispose();
		LCombine = null;
		MinerWanning.dispose();
		MinerWanning = null;
		MinerUpSoil.dispose();
		MinerUpSoil = null;
		// The looping tracks from loadMusic are released one by one, each field cleared right
		// after its dispose.
		MenuMusic.dispose();
		MenuMusic = null;
		ClassicMusic.dispose();
		ClassicMusic = null;
		ButterflyMusic.dispose();
		ButterflyMusic = null;
		MinerMusic.dispose();
		MinerMusic = null;
		if (Bye != null) {
			Bye.dispose();
			Bye = null;
		}
		// BGMusic pointed at one of the tracks just disposed, so it is only cleared, with no
		// dispose call of its own.
		BGMusic = null;
		
	}
}
