/*
 * Declares methods, left to an implementing class, for toasts, sharing a score, bonus share
 * intents, the ticket intent and in-app purchase or restore.
 */
package be.syderel.igoal.controller;

public interface ActionResolver {

    public void showToast(CharSequence c);

    public int getBonusShareIntent();

    public void shareTwitter(int score);

    public void shareFacebook(int score);

    public void openTicketIntent();

    public void buyInApp(String idProduct);

    public void restoreInApp();

}
