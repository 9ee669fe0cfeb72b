package MyGame;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;

/**
 * Plays /sound/<id>.wav: 1 the race music, which loops, 2 a goodie, 3 a crash. A device without
 * audio stays silent.
 */
public final class SoundPlayer
{
	/**
	 * Indexed by id; any id past 3 ends in the catch below.
	 */
	private Player[] players = new Player[4];
	
	public void play(int id)
	{
		// Any failure, such as no audio or no file, is swallowed and nothing plays.
		try
		{
			if(players[id] == null)
			{
				players[id] = Manager.createPlayer(getClass().getResourceAsStream("/sound/" + id + ".wav"), "audio/x-wav");
				players[id].realize();
				
				if(id == 1)
					players[id].setLoopCount(-1);
			}
			else if(id != 1)
				players[id].setMediaTime(0);
			
			players[id].start();
		}
		catch(Exception ex)
		{
		}
	}
	
	public void stop(int id)
	{
		try
		{
			if(players[id] != null)
				players[id].stop();
		}
		catch(Exception ex)
		{
		}
	}
}
