/*
 * Declares what the game controller asks of the canvas. Its render picks one screen method per
 * state and passes the values that screen shows. Loading, buffer and exit requests come from state
 * changes instead.
 */
package game.tiles;

/**
 * What game logic asks of the canvas: the screens it draws and the resources it loads. The
 * meaning of each parameter is set by the caller.
 */
public interface CanvasCallback {
    void drawSplash(int mode);

    /**
     * During loading the controller sets counters[0] to the step plus one, so progress is
     * counters[0] of total, where total is the 22 load groups.
     */
    void drawLoadProgress(int total);

    void collectGarbage();

    void paintCharacterSelect(int level);

    void paintModeSelect(int chapter);

    void paintScreen(int page, int i);

    void paintReturnHint(int unused);

    void drawFrame(int[][] sprites);

    void paintHud(int[][] sprites);

    /**
     * The pause list passes 13 plus the highlighted item, so items 0 to 4 arrive as 13 to 17.
     */
    void drawOptionList(int selection);

    void drawShopMenu(int widthS, int subIndex);

    void drawLevelUpPanel(int grade, int selection);

    void drawItemCollection(int grade, int selection);

    void drawPage(int n);

    void drawPoem();

    void drawVictoryScreen();

    void drawUpgradeHint(int y);

    void drawResultScreen(int resultType, int rank);

    void drawSoundPrompt(int selected);

    void skipFrame(int unused);

    void drawClearArchivePrompt(int selected);

    void createOffscreenImage();

    void drawExitPrompt(int selected);

    void drawStageMap(int stage, int area, int flags);

    void drawTitle();

    void showAttackConfirm(int selected);

    /**
     * Receives the controller's own array once, at construction: [0] counts ticks on the current
     * screen, [1] runs freely.
     */
    void setFrameCounters(int[] frameCounters);

    void drawDirectOverlay(int anim, int direction);

    void updateFrameAnimation();

    void loadImageSet(int group);

    /**
     * Gets groups 0 and 1 while loading, and the hero's kind after a weapon change.
     */
    void loadGroup(int group);

    void drawLoading();

    void drawMessage(int n, int count);

    void drawStageIntro(int option, int stageIndex);

    void drawAccessories(int direction, int position);

    void drawWeaponMenu(int cursorIndex);

    void openWapPortal();

    void requestExit();

    void releaseBuffer();

    void drawVersion();

    void drawRankMenu();

    void drawQQInput();

    void openArenaPage();
}
