/*
 * Hands out the current list of Play Games multiplayer participants.
 */
package games.participants;

import com.google.android.gms.games.multiplayer.Participant;

import java.util.ArrayList;

public interface ParticipantsProvider {
    ArrayList<Participant> getParticipants();
}
