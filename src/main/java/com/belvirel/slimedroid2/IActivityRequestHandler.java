/*
 * Declares eight methods with no bodies that an implementing class must supply. Two return
 * booleans and the rest return nothing.
 */
package com.belvirel.slimedroid2;

public interface IActivityRequestHandler {
    void doThatDude(int ordre);

    void buyInApp(String inApp);

    void unlockAchiev(String achiev);

    boolean getGPGSState(boolean force);

    boolean anInvite();

    void startQuickGame(int minPlayers);

    void sendMultiplayerMessage(byte[] data, boolean important);

    void sendGAEvent(String event, String title, String label);
}
