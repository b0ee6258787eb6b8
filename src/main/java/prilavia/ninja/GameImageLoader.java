/*
 * Loads the game's images from the application jar and keeps them in fields for other code to
 * read. The constructor loads the fixed sets: ninja frames, backgrounds, objects, text icons and
 * digit images. Enemy, boss, game-over and clear images load only when their own method is called.
 * Each array slot refers to one specific file, so a caller's index choice picks the picture. Every
 * load failure is swallowed, so a missing file leaves a null where the image should be.
 */
package prilavia.ninja;

import java.io.IOException;

import javax.microedition.lcdui.Image;

public class GameImageLoader {
    /**
     * Stored but not read by any method here.
     */
    NinjaMain main;

    Image[] textImg;
    Image[] backImg;
    Image[] ninjaImg;
    Image[] numImg; // 0-9
    Image[] objectImg;
    /**
     * Null until a bossNImage method runs; each call replaces the whole array, with slots 0 and 1
     * holding that boss's two frames and slots 2 and 3 the smoke frames shared by all bosses.
     */
    Image[] bossImg;
    /**
     * Null until stageImage is called with stage 2 or 3.
     */
    Image[] enemyImg;
    Image overImg;
    Image clearImg;

    /**
     * Every array is sized to exactly the slots filled below, so any index beyond them is out of
     * range.
     */
    public GameImageLoader(NinjaMain main) {
        this.main = main;
        objectImg = new Image[10];
        numImg = new Image[10];
        ninjaImg = new Image[5];
        textImg = new Image[4];
        backImg = new Image[4];

        // One try covers every load, so the first IOException skips all loads after it. If
        // wall.png failed, for example, backImg[1] through numImg[9] would all stay null.
        try {
            ninjaImg[2] = Image.createImage("/image/menu/ninja_6.png");
            ninjaImg[3] = Image.createImage("/image/game/ninja_7.png");
            ninjaImg[1] = Image.createImage("/image/game/ninja_2.png");
            ninjaImg[0] = Image.createImage("/image/game/ninja_1.png");
            ninjaImg[4] = Image.createImage("/image/game/jump_1.png");// jump
            backImg[0] = Image.createImage("/image/game/boom_1.png");
            backImg[1] = Image.createImage("/image/game/wall.png");
            backImg[2] = Image.createImage("/image/game/boom.png");
            backImg[3] = Image.createImage("/image/game/moon.png");
            objectImg[0] = Image.createImage("/image/game/warning.png");
            objectImg[1] = Image.createImage("/image/game/fan_1.png");
            objectImg[2] = Image.createImage("/image/game/vane_3.png");
            objectImg[3] = Image.createImage("/image/game/vane_1.png");
            objectImg[4] = Image.createImage("/image/game/sickle_1.png");
            objectImg[5] = Image.createImage("/image/game/vane_2.png");
            objectImg[6] = Image.createImage("/image/game/vane_4.png");
            objectImg[7] = Image.createImage("/image/game/fire.png");
            objectImg[8] = Image.createImage("/image/game/nail_1.png");
            objectImg[9] = Image.createImage("/image/menu/arrow.png");
            textImg[0] = Image.createImage("/image/game/m.png");
            textImg[1] = Image.createImage("/image/menu/jump.png");
            textImg[2] = Image.createImage("/image/game/heart.png");
            textImg[3] = Image.createImage("/image/game/m_1.png");
            numImg[0] = Image.createImage("/image/game/num_0.png");
            numImg[1] = Image.createImage("/image/game/num_1.png");
            numImg[2] = Image.createImage("/image/game/num_2.png");
            numImg[3] = Image.createImage("/image/game/num_3.png");
            numImg[4] = Image.createImage("/image/game/num_4.png");
            numImg[5] = Image.createImage("/image/game/num_5.png");
            numImg[6] = Image.createImage("/image/game/num_6.png");
            numImg[7] = Image.createImage("/image/game/num_7.png");
            numImg[8] = Image.createImage("/image/game/num_8.png");
            numImg[9] = Image.createImage("/image/game/num_9.png");
        } catch (IOException e) {
        }
    }

    /**
     * Only stages 2 and 3 load enemies; any other stage leaves enemyImg as it was, either null or
     * the last stage's frames.
     */
    void stageImage(int stage) {
        try {
            switch (stage) {
            case 2:
                // A new array is made before loading, so a failure on the second frame leaves slot
                // 1 null rather than keeping old art.
                enemyImg = new Image[2];
                enemyImg[0] = Image.createImage("/image/game/bat_1.png");
                enemyImg[1] = Image.createImage("/image/game/bat_2.png");
                break;
            case 3:
                enemyImg = new Image[2];
                enemyImg[0] = Image.createImage("/image/game/bogy_1.png");
                enemyImg[1] = Image.createImage("/image/game/bogy_2.png");
                break;
            }
        } catch (IOException e) {
        }
    }

    /**
     * On failure overImg keeps its previous value, null on the first call.
     */
    void gameoverImage() {
        try {
            overImg = Image.createImage("/image/game/chinese_3.png");
        } catch (IOException e) {
        }
    }

    void gameClearImage() {
        try {
            clearImg = Image.createImage("/image/game/chinese_2.png");
        } catch (IOException e) {
        }
    }

    /**
     * The array is replaced before the try, so a failed load leaves null slots instead of the
     * previous boss's images.
     */
    void boss1Image() {
        bossImg = new Image[4];
        try {
            bossImg[0] = Image.createImage("/image/game/boos_1.png");
            bossImg[1] = Image.createImage("/image/game/boos_11.png");
            bossImg[2] = Image.createImage("/image/game/smoke_2.png");
            bossImg[3] = Image.createImage("/image/game/smoke_1.png");
        } catch (IOException e) {
        }
    }

    void boss2Image() {
        bossImg = new Image[4];
        try {
            bossImg[0] = Image.createImage("/image/game/boos_2.png");
            bossImg[1] = Image.createImage("/image/game/boos_22.png");
            bossImg[2] = Image.createImage("/image/game/smoke_2.png");
            bossImg[3] = Image.createImage("/image/game/smoke_1.png");
        } catch (IOException e) {
        }
    }

    void boss3Image() {
        bossImg = new Image[4];
        try {
            bossImg[0] = Image.createImage("/image/game/boos_3.png");
            bossImg[1] = Image.createImage("/image/game/boos_33.png");
            bossImg[2] = Image.createImage("/image/game/smoke_2.png");
            bossImg[3] = Image.createImage("/image/game/smoke_1.png");
        } catch (IOException e) {
        }
    }
}
