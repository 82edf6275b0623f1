/*
 * Draws a word game's turn table: letter stones with their labels, the word being built,
 * confirmed-word bubbles, a clock, delete and confirm buttons, a tutorial overlay, a score label
 * and a particle effect. The constructor gets every element from the TurnTableGUIFactory and pairs
 * each Letter with its stone and its label by list index. render advances the shared TweenManager,
 * and draw then paints all elements in a fixed order inside the SpriteBatch pass that the base
 * class opens. Outside code drives the view through event methods such as updateCurrentWordView,
 * activateConfirmButton, updateCheering and resetTableForNewWord, which replace stored elements so
 * that the next frame shows them. Subclasses add their own elements through
 * drawAdditionalElements.
 */
package com.renrotix.wordchallenge.view;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.renrotix.wordchallenge.model.Cheering;
import com.renrotix.wordchallenge.model.Clock;
import com.renrotix.wordchallenge.model.Letter;
import com.renrotix.wordchallenge.model.Word;
import com.renrotix.wordchallenge.platform.AppInfo;
import com.renrotix.wordchallenge.util.Assets;
import com.renrotix.wordchallenge.util.RealNow;
import com.renrotix.wordchallenge.view.gui.TurnTableGUIFactory;
import com.renrotix.wordchallenge.view.gui.controls.AnimatedBox;
import com.renrotix.wordchallenge.view.gui.controls.Label;
import com.renrotix.wordchallenge.view.gui.controls.MultiLineOverlay;
import com.renrotix.wordchallenge.view.gui.controls.TexturedBox;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Screen that displays the turn table for a particular game mode. Meaning the screen contains all {@link Letter}s aka
 * Scrabble stones that are shown as well as the {@link com.renrotix.wordchallenge.model.Timeline} and word in progress
 * etc. For concrete game modes you have to configure a combination of GUI elements. Therefore lookup existing
 * Subclasses to see how this class works.
 */
public class TurnTableScreen extends WordGameBaseScreen {

    /* GUI elements aka the things that lie on the turn table */
    private List<AnimatedBox> emptyLetterStones;

    /**
     * One label per letter, in the same order as the letters list; the two letter mappings depend
     * on that index alignment.
     */
    private List<Label> letterLabels;

    private List<TexturedBox> emptyConfirmedWordBubbles;

    private List<Label> confirmedWordLabels;

    private TexturedBox emptyClock;

    private Label clockLabel;

    private List<Label> currentWordLabels;

    private TexturedBox currentWordBox;

    private List<TexturedBox> selectedLetterBoxes;

    private TexturedBox opponentBox;

    private Label headlineLabel;

    private Label cheeringLabel;

    private TexturedBox deleteButton;

    private TexturedBox confirmButton;

    private Label scoreLabel;

    private MultiLineOverlay tutorialOverlay;

    /**
     * Built by list index in the constructor and again in resetTableForNewWord;
     * animateLetterSelection and rollbackLetterSelection look stones up here.
     */
    private Map<Letter, AnimatedBox> letterToStone;

    /**
     * isSelectedLetterLabel uses this map to find which labels belong to letters in the current
     * word, so that those labels can be drawn greyed.
     */
    private Map<Letter, Label> letterToLabel;

    /* Additional data necessary for rendering */
    private Word currentWord;

    /**
     * Only while this is true does draw paint the confirm button; resetTableForNewWord clears it
     * again.
     */
    private boolean activeConfirmButton = false;

    // TODO: This is wrong here, the assets should be used directly from the GUI
    // stuff elements
    protected Assets assets;

    private Clock clock;

    private TurnTableGUIFactory gameTableGUIFactory;

    private TweenManager tweenManager;

    /**
     * Built once in the constructor; draw starts it the first time the clock reports hurry-up
     * time.
     */
    private Timeline hurryUpAnimation;

    /**
     * Drawn on every frame; fireExplosionEffect restarts it and centres it on the score label.
     */
    private ParticleEffect particleEffect;

    /**
     * Order matters here: assets, currentWord and the factory must be stored before
     * updateCurrentWordView runs. createHurryUpAnimation relies on defaultBackground, which the
     * base constructor sets. The score label must exist before the first draw, because draw uses
     * it without a null check. The final line replaces the base class's green table colour with
     * dark grey.
     */
    public TurnTableScreen(String opponentName, List<Letter> currentLetters, Word currentWord,
            com.renrotix.wordchallenge.model.Timeline timeline, Clock clock, AppInfo appInfo, Assets assets,
            TurnTableGUIFactory factory, TweenManager tweenManager, boolean displayTutorial) {
        super(factory, appInfo, assets);
        this.assets = assets;
        this.currentWord = currentWord;
        this.clock = clock;

        gameTableGUIFactory = factory;

        /* Initialize all Gui elements */
        emptyLetterStones = factory.createEmptyLetterStones(assets.getLetterSprite(),
                assets.getLetterSelectedAnimation());
        letterLabels = gameTableGUIFactory.createLetterLabels(currentLetters, assets.getBitmapFontHuge());

        emptyConfirmedWordBubbles = factory.createEmptyConfirmedWordBubbles(assets.getWordConfirmationEventSprite());
        confirmedWordLabels = gameTableGUIFactory.createConfirmedWordLabels(timeline, assets.getBitmapFontSmall());

        emptyClock = factory.createEmptyClock(assets.getClockSprite());
        // This bold-font label lasts only until the first draw, because refreshClockLabel replaces
        // it on each frame with a label in the medium font.
        this.clockLabel = gameTableGUIFactory.createClockLabel(clock.getFormatedTimeLeft(new RealNow()),
                assets.getBitmapFontMediumBold());

        updateCurrentWordView();
        currentWordBox = factory.createCurrentWordBox(assets.getCurrentWordBoxSprite());
        selectedLetterBoxes = factory.createSelectedLetterBoxes(assets.getSelectedLetterBoxSprite());

        opponentBox = factory.createOpponentBox(assets.getOpponentBoxSprite());
        headlineLabel = factory.createHeadlineLabel(opponentName, assets.getBitmapFontMedium());
        cheeringLabel = factory.createCheeringLabel(Cheering.EMPTY_CHEERING.getText(), assets.getBitmapFontSmall());

        deleteButton = factory.createDeleteButton(assets.getDeleteButtonSprite());
        confirmButton = factory.createConfirmButton(assets.getConfirmButtonSprite());
        tutorialOverlay = factory.createTutorialOverlay(assets.getTutorialText(), assets.getBitmapFontMedium(),
                assets.getTutorialOverlayBackgroundSprite());
        activeConfirmButton = false;

        this.tweenManager = tweenManager;

        letterToStone = createLetterToBoxMapping(currentLetters, emptyLetterStones);
        letterToLabel = createLetterToLabelMapping(currentLetters, letterLabels);

        hurryUpAnimation = createHurryUpAnimation(getBlinkMinimumTransparency(appInfo));

        particleEffect = assets.getExplosionEffect();

        initializeScoreLabel();

        tableColor = new Color(0.3f, 0.3f, 0.3f, 1.0f);
    }

    /**
     * One cycle sets the background value to 1, tweens it to minTransparency over 0.3 s and back
     * to 1 over 0.3 s. beginSequence opens a nested sequence, and end returns the outer timeline,
     * so repeat applies to the whole timeline. repeat(15, 0.4f) adds 15 more cycles, each after a
     * 0.4 s pause, giving about 16 × 0.6 + 15 × 0.4 = 15.6 s of blinking.
     */
    private Timeline createHurryUpAnimation(float minTransparency) {
        Timeline animationTimeline = Timeline.createSequence();
        animationTimeline = animationTimeline.beginSequence();
        animationTimeline.push(Tween.set(defaultBackground, 0).target(1));
        animationTimeline.push(Tween.to(defaultBackground, 0, 0.3f).target(minTransparency));
        animationTimeline.push(Tween.to(defaultBackground, 0, 0.3f).target(1));
        animationTimeline = animationTimeline.end();
        animationTimeline.repeat(15, 0.4f);
        return animationTimeline;
    }

    /**
     * The assert is checked only when assertions are enabled. Without it, a label list that is too
     * short throws IndexOutOfBoundsException, and extra labels stay unmapped. If two letters are
     * equal under Letter.equals, the later index overwrites the earlier entry.
     */
    private Map<Letter, Label> createLetterToLabelMapping(List<Letter> currentLetters, List<Label> letterLabels) {
        Map<Letter, Label> letterToLabel = new HashMap<Letter, Label>();
        assert currentLetters.size() == letterLabels.size() : "You need as many letters as letter labels on the table";
        /*
         * We assume those information is placed at identical indices in the corresponding lists
         */
        for (int i = 0; i < currentLetters.size(); i++) {
            letterToLabel.put(currentLetters.get(i), letterLabels.get(i));
        }
        return letterToLabel;
    }

    private Map<Letter, AnimatedBox> createLetterToBoxMapping(List<Letter> currentLetters,
            List<AnimatedBox> emptyLetterStones) {
        // There is no size check. Fewer stones than letters makes get throw
        // IndexOutOfBoundsException, and extra stones get no letter.
        Map<Letter, AnimatedBox> letterToStone = new HashMap<Letter, AnimatedBox>();
        int index = 0;
        for (Letter currentLetter : currentLetters) {
            letterToStone.put(currentLetter, emptyLetterStones.get(index));
            index++;
        }
        return letterToStone;
    }

    @Override
    public void render(float delta) {
        // Tweens are advanced before the base render draws, so each frame shows the current blink
        // value.
        tweenManager.update(Gdx.graphics.getDeltaTime());
        super.render(delta);
    }

    @Override
    public void draw(float delta, SpriteBatch spriteBatch) {
        // isStarted stays true once the timeline has been started, so the animation is started at
        // most once for the life of this screen.
        if (clock.isTimeToHurryUp(new RealNow()) && !hurryUpAnimation.isStarted()) {
            hurryUpAnimation.start(tweenManager);
        }
        // This is the order how the components are drawn on the table
        // Draw self-constructed table
        drawEmptyOpponentBox(spriteBatch);
        drawHeadline(spriteBatch);
        drawEmptyClock(spriteBatch);
        drawClockLabel(spriteBatch);
        drawCurrentWordBox(spriteBatch);
        drawSelectedLetterBoxes(spriteBatch);
        // Stones are drawn before their labels so that the characters appear on top of the stone
        // sprites.
        drawEmptyStones(spriteBatch);
        drawStoneLabels(spriteBatch);
        drawCurrentWordLetters(spriteBatch);
        drawDeleteAndConfirmButton(spriteBatch);
        drawEmptyTimeline(spriteBatch);
        drawConfirmedWordLabels(spriteBatch);
        drawCheeringLabel(spriteBatch);
        drawTutorialOverlay(spriteBatch);

        // The subclass hook runs after the core table elements, so the score label and the
        // particles are still drawn above anything it adds.
        drawAdditionalElements(spriteBatch);

        scoreLabel.draw(spriteBatch);

        // ParticleEffect.draw with a delta also advances the effect, so it keeps animating without
        // a separate update call.
        particleEffect.draw(spriteBatch, delta);
    }

    /**
     * Empty by default; subclasses override it to draw extra elements inside the open SpriteBatch
     * pass.
     */
    protected void drawAdditionalElements(SpriteBatch spriteBatch) {

    }

    private void drawTutorialOverlay(SpriteBatch spriteBatch) {
        tutorialOverlay.draw(spriteBatch);
    }

    private void drawSelectedLetterBoxes(SpriteBatch spriteBatch) {
        for (TexturedBox selectedLetterBox : selectedLetterBoxes) {
            selectedLetterBox.draw(spriteBatch);
        }
    }

    private void drawCurrentWordBox(SpriteBatch spriteBatch) {
        currentWordBox.draw(spriteBatch);
    }

    private void drawConfirmedWordLabels(SpriteBatch spriteBatch) {
        for (Label confirmedWordLabel : confirmedWordLabels) {
            // The small font is shared through assets, so its colour is set to opaque black right
            // before each label draws.
            assets.getBitmapFontSmall().setColor(0, 0, 0, 1.0f);
            confirmedWordLabel.draw(spriteBatch);
        }
    }

    private void drawCheeringLabel(SpriteBatch spriteBatch) {
        assets.getBitmapFontMedium().setColor(0, 0, 0, 1.0f);
        cheeringLabel.draw(spriteBatch);
    }

    private void drawEmptyTimeline(SpriteBatch spriteBatch) {
        for (TexturedBox oneConfirmationEvent : emptyConfirmedWordBubbles) {
            oneConfirmationEvent.draw(spriteBatch);
        }
    }

    private void drawClockLabel(SpriteBatch spriteBatch) {
        refreshClockLabel();
        assets.getBitmapFontMedium().setColor(1.0f, 1.0f, 1.0f, 1.0f);
        clockLabel.draw(spriteBatch);
    }

    /**
     * A new label is built from the clock's remaining time on every frame, which keeps the
     * displayed time current.
     */
    private void refreshClockLabel() {
        this.clockLabel = gameTableGUIFactory.createClockLabel(
                clock.getFormatedTimeLeft(new RealNow()), assets.getBitmapFontMedium());
    }

    private void drawCurrentWordLetters(SpriteBatch spriteBatch) {
        for (Label textElement : currentWordLabels) {
            textElement.draw(spriteBatch);
        }
    }

    private void drawStoneLabels(SpriteBatch spriteBatch) {
        for (Label letterLabel : letterLabels) {
            // A letter already used in the current word is drawn in light grey (CCCCCC) instead of
            // its normal colour.
            if (isSelectedLetterLabel(letterLabel, currentWord)) {
                letterLabel.draw(spriteBatch, Color.valueOf("CCCCCC"));
            } else {
                letterLabel.draw(spriteBatch);
            }
        }
    }

    /**
     * Labels are compared by reference, using the label mapped to each letter of the word. Each
     * call walks the whole word, so drawing all labels costs letters × word length lookups per
     * frame.
     */
    private boolean isSelectedLetterLabel(Label label, Word currentWord) {
        for (Letter letter : currentWord.getLetters()) {
            if (letterToLabel.get(letter) == label) {
                return true;
            }
        }
        return false;
    }

    private void drawEmptyStones(SpriteBatch spriteBatch) {
        for (AnimatedBox stone : emptyLetterStones) {
            stone.draw(spriteBatch);
        }
    }

    private void drawEmptyClock(SpriteBatch spriteBatch) {
        emptyClock.draw(spriteBatch);
    }

    private void drawEmptyOpponentBox(SpriteBatch spriteBatch) {
        opponentBox.draw(spriteBatch);
    }

    private void drawHeadline(SpriteBatch spriteBatch) {
        assets.getBitmapFontLarge().setColor(0, 0, 0, 1.0f);
        headlineLabel.draw(spriteBatch);
    }

    private void drawDeleteAndConfirmButton(SpriteBatch spriteBatch) {
        deleteButton.draw(spriteBatch);
        if (activeConfirmButton) {
            confirmButton.draw(spriteBatch);
        }
    }

    /* Methods to calculate the necessary data from the model elements */
    public Rectangle getLetterPosition(Letter letter) {
        // The match is made on the stone id built from the letter's relative position, not on the
        // map key: a letter with relative position 3 matches the stone whose id is "LETTER_3". If
        // no stone matches, IllegalArgumentException is thrown.
        for (Map.Entry<Letter, AnimatedBox> oneLetter : letterToStone.entrySet()) {
            if (oneLetter.getValue().getId().equals("LETTER_" + letter.getRelativePosition())) {
                return oneLetter.getValue().getPosition();
            }
        }
        throw new IllegalArgumentException("Letter " + letter.getCharacterAsString() + " not found on table");
    }

    public Rectangle getDeleteButtonPosition() {
        return deleteButton.getPosition();
    }

    public Rectangle getConfirmButtonPosition() {
        return confirmButton.getPosition();
    }

    /* Several particular events that can be thrown at the screen */
    public void updateCurrentWordView() {
        // Rebuilds the labels from the stored currentWord with the large font; only
        // resetTableForNewWord replaces that stored Word.
        currentWordLabels = gameTableGUIFactory.createWordLabels(currentWord, assets.getBitmapFontLarge());
    }

    public void activateConfirmButton() {
        this.activeConfirmButton = true;
    }

    public void deactivateConfirmButton() {
        this.activeConfirmButton = false;
    }

    /**
     * currentWord must be set before updateCurrentWordView, and the new stones and labels must
     * exist before the mappings are built. The clock, cheering, buttons, overlay and hurry-up
     * animation are kept as they are. The score label is replaced by a fresh hidden one, and the
     * confirm button is deactivated.
     */
    public void resetTableForNewWord(Word newWord, List<Letter> newLetters,
            com.renrotix.wordchallenge.model.Timeline timeline) {
        this.currentWord = newWord;
        this.emptyLetterStones = gameTableGUIFactory.createEmptyLetterStones(assets.getLetterSprite(),
                assets.getLetterSelectedAnimation());
        updateCurrentWordView();
        this.letterLabels = gameTableGUIFactory.createLetterLabels(newLetters, assets.getBitmapFontHuge());
        this.confirmedWordLabels =  gameTableGUIFactory.createConfirmedWordLabels(timeline, assets.getBitmapFontSmall());
        this.letterToStone = createLetterToBoxMapping(newLetters, emptyLetterStones);
        this.letterToLabel = createLetterToLabelMapping(newLetters,  letterLabels);
        this.scoreLabel = gameTableGUIFactory.createScoreLabel(0, assets.getBitmapFontHuge());
        initializeScoreLabel();
        deactivateConfirmButton();
    }

    private void initializeScoreLabel() {
        this.scoreLabel = gameTableGUIFactory.createScoreLabel(0, assets.getBitmapFontHuge());
        // The fallback colour is fully transparent black, and the label starts hidden.
        this.scoreLabel.setFallbackColor(new Color(0, 0, 0, 0));
        this.scoreLabel.setVisible(false);
    }

    public void updateCheering(Cheering cheering) {
        this.cheeringLabel = gameTableGUIFactory.createCheeringLabel(cheering.getText(), assets.getBitmapFontSmall());
    }

    public List<Label> getCurrentWordLabels() {
        return currentWordLabels;
    }

    public void animateLetterSelection(Letter letter) {
        // Letters without a stone on this table are ignored rather than causing an error.
        AnimatedBox box = letterToStone.get(letter);
        if (box != null) {
            box.startAnimation();
        }
    }

    public void rollbackLetterSelection(Letter removedLetter) {
        AnimatedBox box = letterToStone.get(removedLetter);
        if (box != null) {
            box.resetAnimation();
        }
    }

    /**
     * Returns the first label whose data is empty, in list order, or null when every bubble is
     * filled, so callers must handle null.
     */
    public Label getNextEmptyConfirmedWordLabel() {
        for (Label confirmedWordLabel : confirmedWordLabels) {
            if (confirmedWordLabel.getData().isEmpty()) {
                return confirmedWordLabel;
            }
        }
        return null;
    }

    @Override
    public boolean supportsMusic() {
        return false;
    }

    public MultiLineOverlay getTutorialOverlay() {
        return this.tutorialOverlay;
    }

    public void makeLettersInvisible() {
        // Only the labels are hidden; the stones are still drawn.
        for (Label label : letterLabels) {
            label.setVisible(false);
        }
    }

    public void makeLettersVisible() {
        for (Label label : letterLabels) {
            label.setVisible(true);
        }

    }

    public void fireExplosionEffect() {
        // reset restarts the effect; the position is the score label's centre, so x=100 and
        // width=40 give x=120.
        particleEffect.reset();
        particleEffect.setPosition(scoreLabel.getPosition().getX() + (scoreLabel.getPosition().getWidth() / 2), scoreLabel.getPosition().getY() + (scoreLabel.getPosition().getHeight() / 2));
    }

    public Label getScoreLabel() {
        return scoreLabel;
    }

    public boolean showsTutorialOverlay() {
        return !this.tutorialOverlay.isClosed();
    }

    private float getBlinkMinimumTransparency(AppInfo appInfo) {
        // Textured backgrounds blink down to 0.60 and calculated backgrounds only to 0.85, so the
        // blink is stronger on textures.
        return appInfo.hasTexturedBackgrounds() ? 0.60f : 0.85f;
    }

}
