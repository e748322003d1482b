/*
 * Queues the game's textures, atlases, sounds and music on a libGDX AssetManager, then copies the
 * loaded ones into public fields for the rest of the game. init must run first. getLoadedAssests
 * may run only after the manager has finished loading, because AssetManager.get throws for an
 * asset that is not loaded yet.
 */
package com.fenrato.matchobjects.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Disposable;

public class Assets implements Disposable {
  public Texture blankTexture;
  public TextureAtlas mainsheetAtlas;
  public TextureRegion dialogRegion;
  public TextureAtlas selectThemeAtlas;

  public Rectangle[] Stars;

  public BitmapFont themeFont;
  public BitmapFont scoreFont;
  public BitmapFont gameoverScoreFont;
  public BitmapFont helpFont;
  public BitmapFont secondHelpFont;

  public Texture Objects;

  public Texture commonBackground;

  public Music backgroundMusic;
  public Sound popSound;
  public Sound gameoverSound;
    public Sound clickSound;

  public String mainsheetAtlasPath = "data/mainsheet.txt";
  public String selectThemeAtlasPath = "data/themes sheet.txt";

  public String fingureAtlasPath = "data/thumb1.txt";

  public String blankTexturePath = "data/blank.png";
  public String mainmenuTexturePath = "data/mainmenuBg.jpg";

  public String creditTexturePath = "data/credit.jpg";

  /* Asset Managers */
  private AssetManager assetManager;

  /**
   * Creates a fresh manager and queues every asset. The files load only as the manager is updated
   * or told to finish.
   */
  public void init() {
    assetManager = new AssetManager();

    loadAssests();
  }

  public void getLoadedAssests() {
    // This texture and the fonts are created directly, not through the manager, so
    // assetManager.dispose() does not free them; dispose() does.
    Objects = new Texture(Gdx.files.internal("data/objects.png"));
    
    // Each path passed to get must match a queued path exactly, including the space in the theme
    // sheet path.
    blankTexture = assetManager.get(blankTexturePath, Texture.class);
    mainsheetAtlas = assetManager.get(mainsheetAtlasPath, TextureAtlas.class);

    // Two fixed rectangles side by side: 26x26 at the origin and 24x24 starting at x 26.
    Stars = new Rectangle[2];
    Stars[0] = new Rectangle(0,0,26,26);
    Stars[1] = new Rectangle(26,0,24,24);

    // findRegion returns null if the atlas has no region with this name.
    dialogRegion = mainsheetAtlas.findRegion("dialoguebox");

    commonBackground = assetManager.get("data/gameplayBackgrounds/candy_bg.jpg", Texture.class);

    selectThemeAtlas = assetManager.get(selectThemeAtlasPath, TextureAtlas.class);

    themeFont = new BitmapFont(Gdx.files.internal("data/fonts/themetext.fnt"));
    // Linear filtering keeps the glyphs smooth when the font is drawn scaled.
    themeFont.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

    scoreFont = new BitmapFont(Gdx.files.internal("data/fonts/score.fnt"));
    scoreFont.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
    
    gameoverScoreFont = new BitmapFont(Gdx.files.internal("data/fonts/scoreone.fnt"));
    gameoverScoreFont.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

    helpFont = new BitmapFont(Gdx.files.internal("data/fonts/font.fnt"));
    helpFont.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

    secondHelpFont = new BitmapFont(Gdx.files.internal("data/fonts/help.fnt"));
    secondHelpFont.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

    backgroundMusic = assetManager.get("data/sounds/bg.ogg", Music.class);
    // Set once here, so the music repeats whenever it is played.
    backgroundMusic.setLooping(true);
    popSound = assetManager.get("data/sounds/pop.ogg", Sound.class);
    clickSound = assetManager.get("data/sounds/click.ogg", Sound.class);
    gameoverSound = assetManager.get("data/sounds/game_over.ogg", Sound.class);

  }


  /**
   * Only queues the files; none can be fetched until the manager finishes. The third atlas and
   * several textures queued here are not fetched in getLoadedAssests and are reached only through
   * getAssetsManager.
   */
  public void loadAssests() {
    loadTextureAtlas(mainsheetAtlasPath);
    loadTextureAtlas(selectThemeAtlasPath);
    loadTextureAtlas(fingureAtlasPath);

    loadTexture(blankTexturePath);
    loadTexture(mainmenuTexturePath);
    loadTexture("data/gameplayBackgrounds/ball_bg.jpg");
    loadTexture("data/gameplayBackgrounds/fruit_bg.jpg");
    loadTexture("data/gameplayBackgrounds/number_bg.jpg");
    loadTexture("data/gameplayBackgrounds/candy_bg.jpg");
    loadTexture(creditTexturePath);
    
    loadSound("data/sounds/pop.ogg");
    loadSound("data/sounds/click.ogg");
    loadSound("data/sounds/game_over.ogg");
    loadMusic("data/sounds/bg.ogg");
  }

  public void loadSound(String file) {
    assetManager.load(file, Sound.class);
  }

  public void loadMusic(String file) {
    assetManager.load(file, Music.class);
  }

  /**
   * Same precondition as getLoadedAssests: the file must be queued and fully loaded.
   */
  public Sound getSound(String file) {
    return assetManager.get(file, Sound.class);
  }

  public Music getMusic(String file) {
    return assetManager.get(file, Music.class);
  }

  public void resetCharacterRegion(String charChoosen) {
  }

  public void loadTexture(String fileName) {
    assetManager.load(fileName, Texture.class);
  }

  public void loadTextureAtlas(String fileName) {
    assetManager.load(fileName, TextureAtlas.class);
  }

  public AssetManager getAssetsManager() {
    return assetManager;
  }

  /**
   * Disposing the manager frees everything it loaded. The null check on Objects tells whether
   * getLoadedAssests ran, since the fonts exist only if it did.
   */
  @Override
    public void dispose() {
      assetManager.dispose();
      if (Objects != null) {
        Objects.dispose();
        themeFont.dispose();
        scoreFont.dispose();
        gameoverScoreFont.dispose();
        helpFont.dispose();
        secondHelpFont.dispose();
      }
    }
}
