package com.renrotix.wordchallenge.util;

import android.app.Activity;

/**
 * An enum looked up by package name to detect the running app version.
 */
public enum AppVersion {

    /**
     * Each new value needs matching branches in detectVersion, getCountryCode, getPackageName and
     * getProVersionPackageForLanguage, which otherwise throw IllegalStateException for it.
     */
    FREE_DE,
    FREE_EN,
    PRO_DE,
    PRO_EN,
    FREE_PUZZLE_DE,
    PRO_PUZZLE_DE;

    /**
     * Package names are matched exactly with equals, so each build must use one of these strings
     * verbatim.
     */
    private static final String FREE_DE_PACKAGE_NAME = "com.renrotix.wordchallenge";
    private static final String FREE_EN_PACKAGE_NAME = "com.renrotix.wordchallenge.en";
    private static final String PRO_DE_PACKAGE_NAME = "com.renrotix.wordchallengepro";
    private static final String PRO_EN_PACKAGE_NAME = "com.renrotix.wordchallengepro.en";
    private static final String FREE_PUZZLE_DE_PACKAGE_NAME = "com.renrotix.wordchallenge.puzzle";
    private static final String PRO_PUZZLE_DE_PACKAGE_NAME = "com.renrotix.wordchallengepro.puzzle";

    /**
     * An unlisted package name throws IllegalStateException instead of picking a default, so
     * unknown builds fail at startup.
     */
    public static AppVersion detectVersion(Activity activity) {
        String packageName = activity.getApplicationInfo().packageName;
        final AppVersion appVersion;
        if (packageName.equals(FREE_DE_PACKAGE_NAME)) {
            appVersion = FREE_DE;
        } else if (packageName.equals(FREE_EN_PACKAGE_NAME)) {
            appVersion = FREE_EN;
        } else if (packageName.equals(PRO_DE_PACKAGE_NAME)) {
            appVersion = PRO_DE;
        } else if (packageName.equals(PRO_EN_PACKAGE_NAME)) {
            appVersion = PRO_EN;
        } else if (packageName.equals(FREE_PUZZLE_DE_PACKAGE_NAME)) {
            appVersion = FREE_PUZZLE_DE;
        } else if (packageName.equals(PRO_PUZZLE_DE_PACKAGE_NAME)) {
            appVersion = PRO_PUZZLE_DE;
        } else {
            throw new IllegalStateException("Unknown app package " + packageName);
        }
        return appVersion;
    }

    /**
     * @return the language/country code
     */
    public String getCountryCode() {
        String countryCode;
        // Every puzzle build is German; no English puzzle value exists.
        if (this.equals(FREE_DE) || this.equals(PRO_DE) || this.equals(FREE_PUZZLE_DE) || this.equals(PRO_PUZZLE_DE)) {
            countryCode = "de";
        } else if (this.equals(FREE_EN) || this.equals(PRO_EN)) {
            countryCode = "en";
        } else {
            throw new IllegalStateException("Unknown app version");
        }
        return countryCode;
    }

    /**
     * @return the android package name
     */
    public String getPackageName() {
        String packageName;
        if (this.equals(FREE_DE)) {
            packageName = FREE_DE_PACKAGE_NAME;
        } else if (this.equals(FREE_EN)) {
            packageName = FREE_EN_PACKAGE_NAME;
        } else if (this.equals(PRO_DE)) {
            packageName = PRO_DE_PACKAGE_NAME;
        } else if (this.equals(PRO_EN)) {
            packageName = PRO_EN_PACKAGE_NAME;
        } else if (this.equals(FREE_PUZZLE_DE)) {
            packageName = FREE_PUZZLE_DE_PACKAGE_NAME;
        } else if (this.equals(PRO_PUZZLE_DE)) {
            packageName = PRO_PUZZLE_DE_PACKAGE_NAME;
        } else {
            throw new IllegalStateException("Unknown app version");
        }
        return packageName;
    }

    /**
     * @return is DE language independent of free or pro version
     */
    public boolean isGerman() {
        return this.equals(PRO_DE) || this.equals(FREE_DE) || this.equals(PRO_PUZZLE_DE) || this.equals(FREE_PUZZLE_DE);
    }

    /**
     * @return true when current game is Word Duell (free or pro), i.e. not Word Puzzle
     */
    public boolean isWordDuell() {
        // Defined as the complement of isWordPuzzle, so any new non-puzzle value automatically
        // counts as Word Duell.
        return !isWordPuzzle();
    }

    /**
     * True when current game is Word Puzzle game
     * @return True when current game is Word Puzzle game
     */
    public boolean isWordPuzzle() {
        return this.equals(FREE_PUZZLE_DE) || this.equals(PRO_PUZZLE_DE);
    }

    /**
     * @return the corresponding pro version package name for current language version
     */
    public String getProVersionPackageForLanguage() {
        String packageName;
        // Free and pro of the same game and language map to the same pro package. For example,
        // FREE_EN gives "com.renrotix.wordchallengepro.en", and PRO_EN gives its own package.
        if (this.equals(FREE_DE) || this.equals(PRO_DE)) {
            packageName = PRO_DE_PACKAGE_NAME;
        } else if (this.equals(FREE_EN) || this.equals(PRO_EN)) {
            packageName = PRO_EN_PACKAGE_NAME;
        } else if (this.equals(FREE_PUZZLE_DE) || this.equals(PRO_PUZZLE_DE)) {
            packageName = PRO_PUZZLE_DE_PACKAGE_NAME;
        } else {
            throw new IllegalStateException("Unknown app version");
        }
        return packageName;
    }

    /**
     * @return true Word Duell DE and EN PRO version
     */
    public boolean isWordDuellProVersion() {
        // PRO_PUZZLE_DE is excluded here; isWordPuzzleProVersion covers it.
        return this.equals(PRO_DE) || this.equals(PRO_EN);
    }

    /**
     * @return true when Word Puzzle DE and PRO version otherwise false
     */
    public boolean isWordPuzzleProVersion() {
        return this.equals(PRO_PUZZLE_DE);
    }

}
