package game.tiles;

/**
 * Events sent out by game logic. The meaning of each parameter is set by the caller.
 */
public interface Callback {
    void update(int bodyW);

    void onKeyReleased(int bodyH);

    void onPause();

    void onSound(int offsetX);

    void onScore(int offsetY);

    void onMove(int tx, int ty);

    void onTimer(int posY);

    void setMap(int[][] grid);

    void updateMap(int[][] grid);

    void onLevel(int value);

    void onSpawn(int first, int second);

    void onHit(int first, int second);

    void onDamage(int percentage, int damage);

    void onCollect(int length);

    void onReset();

    void onStart();

    void onStage(int type);

    void onJump(int shieldTimer, int blockType);

    void onFall(int animIndex);

    void onLand(int frameTimer);

    void onSwitch(int frame);

    void onEnd();

    void onPower(int value);

    void drawTile(int fx, int fy, int animationTimer);

    void onPlayerDeath();

    void onEnemy(int live);

    void setRow(int[] row);

    void onPosition(int first, int second);

    void onWin();

    void onBonus(int value);

    void onWarp(int len);

    /**
     * This has the same name as update(int). An implementer must provide both.
     */
    void update();

    void placeSprite(int cam_x, int cam_y);

    void onScroll(int len, int playerIndex);

    void onCollide(int x, int y);

    void onAnimate(int soundId);

    void onRefresh();

    void onExit();
}
