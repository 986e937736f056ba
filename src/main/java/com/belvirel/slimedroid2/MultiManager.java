/*
 * Runs a two-peer multiplayer link over byte messages, each starting with an int type code and
 * followed by fields in a fixed order that the reader must mirror exactly. update drives the
 * handshake: it resends a versioned hello until answered, then both peers swap ratios and elect a
 * server. After the election, the server serializes the whole GameMeca state every second update
 * call, and the client sends its slime's movement and button presses. game.whoIsTheServer is the
 * shared role flag: 0 before the election, 1 when this peer is server, 2 when it is client. init
 * must run before update or receiveMultiplayerMessage, since it sets mGameMeca and the counters.
 */
package com.belvirel.slimedroid2;

import com.badlogic.gdx.math.MathUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class MultiManager {
	
	/**
	 * True once this peer has sent its ratio or accepted the peer's hello; it stops the hello
	 * resends and decides whether a received ratio triggers the election directly.
	 */
	private boolean okHello;
	/**
	 * Stays false until this peer's first hello goes out, and until then every incoming message is
	 * ignored.
	 */
	private boolean myHelloSended;
	/**
	 * Countdown reduced by each update delay; a hello is sent when it drops below zero and it is
	 * then reset to 1.
	 */
	private float timeHello;
	/**
	 * -1 means the ratio is unknown; chooseServerPart1 tests serverRatioDude against -1 to see
	 * whether the peer's ratio has already arrived.
	 */
	private float serverRatioMe;
	private float serverRatioDude;
	private GameMeca mGameMeca;
	private MyGdxGame game;
	/**
	 * Packet sequence counters that run from 0 to 100 and then wrap to 0; the receiver keeps the
	 * next number it expects.
	 */
	private int cptPacketServer;
	private int cptPacketClient;
	/**
	 * Number of MOVE packets still to send; it is set to 2 on every change, so the last state goes
	 * out twice.
	 */
	private int cptLastMovePacket;
	/**
	 * Seconds to wait after the election before sending this peer's skin; -1 marks the skin as
	 * sent.
	 */
	private float timeBeforeSendSkin;
	/**
	 * The latest GAMEDATA message received while client, kept whole so setDataToGame can decode
	 * it.
	 */
	public byte[] lastPacket;
	private boolean noPacketThisTime;
	
	/**
	 * The last slimeBilly state put in a MOVE packet, compared each call to skip unchanged sends.
	 */
	private float lastBillyX;
	private float lastBillyY;
	private float lastBillyDirX;
	private float lastBillyDirY;
	private boolean lastBillyStopped;
	
	/**
	 * Time in milliseconds of the previous decoded GAMEDATA, with 0 meaning no usable previous
	 * packet; tabPacketInterval is a ring of 10 measured gaps and moyPacketInterval is their mean.
	 */
	private long lastTimePacket;
	private float moyPacketInterval;
	private int[] tabPacketInterval;
	private int curPacketInterval;
	
	/**
	 * Type codes written as the first int of every message.
	 */
	public static final int MSG_HELLO = 1;
	public static final int MSG_MY_RATIO_SERVER = 2;
	public static final int MSG_GAMEDATA = 3;
	public static final int MSG_BUTTON = 4;
	public static final int MSG_MOVE = 5;
	public static final int MSG_MY_SKIN = 6;

	public MultiManager(MyGdxGame game){
		this.game = game;
	}
	
	public void init(GameMeca mGameMeca) {
		this.mGameMeca = mGameMeca;
		serverRatioMe = -1;
		serverRatioDude = -1;
		cptPacketServer = 0;
		cptPacketClient = 0;
		lastPacket = null;
		cptLastMovePacket = 0;
		timeHello = 1;
		okHello = false;
		myHelloSended = false;
		game.whoIsTheServer = 0;
		timeBeforeSendSkin = 1;
		
		// Seeding every slot with 33 ms makes the mean start at 33 before any real gap is
		// measured.
		tabPacketInterval = new int[10];
		for (int i = 0; i < tabPacketInterval.length; i++) {
			tabPacketInterval[i] = 33;
		}
		curPacketInterval = 0;
		moyPacketInterval = 0f;
		lastTimePacket = 0;
	}
	
	/**
	 * The ratio is the share of past matches this peer was server, plus up to 0.01 of random
	 * jitter; for example 3 of 10 matches gives about 0.30. The ratio is sent, okHello is set, and
	 * if the peer's ratio is already known the election finishes at once.
	 */
	public void chooseServerPart1(){
		//server or not server
		
		serverRatioMe = 0;
		if(Settings.getCptMatch() >0) serverRatioMe = Settings.getCptImServer() / (float)Settings.getCptMatch();
		serverRatioMe += MathUtils.random()*0.01f;
		
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		try{
			dos.writeInt(MSG_MY_RATIO_SERVER);
			dos.writeFloat(serverRatioMe);
			dos.flush();
		}
		catch(IOException e) {
			e.printStackTrace();
			return;
		}
		game.sendMultiplayerMessage(baos.toByteArray(), true);

		okHello = true;
		
		if(serverRatioDude != -1) chooseServerPart2();
	}
	
	
	/**
	 * The lower ratio becomes server (1), so the peer that has served less often serves next; for
	 * example 0.30 against 0.51 makes this peer the server. Equal ratios take the else branch.
	 * Each peer applies its own skin to the slime it controls, and the match count rises on every
	 * call.
	 */
	public void chooseServerPart2(){
		Settings.setCptMatch(Settings.getCptMatch() + 1);
		if(serverRatioMe < serverRatioDude){
			game.whoIsTheServer = 1;
			mGameMeca.slimePlayer.setSkin(Settings.getIntSkin());
			Settings.setCptImServer(Settings.getCptImServer() + 1);
		}else{
			game.whoIsTheServer = 2;
			mGameMeca.slimeBilly.setSkin(Settings.getIntSkin());
		}
	}
	
	public void receiveMultiplayerMessage(byte[] message){
		// Until this peer's own hello has been sent, every message is dropped, including the
		// peer's hello.
		if(myHelloSended == false) return;
		
		ByteArrayInputStream bais = new ByteArrayInputStream(message);
		DataInputStream dis = new DataInputStream(bais);
		int title;
		try{
			title = dis.readInt();
		} catch (IOException e1) {
			e1.printStackTrace();
			return;
		}
		// A hello is handled only before okHello, and only version 10 is accepted; a mismatch
		// shows a notice and leaves the room.
		if(title == MSG_HELLO && !okHello){			
			int version;
			try{
				version = dis.readInt();
			} catch (IOException e) {
				e.printStackTrace();
				return;
			}
			if(10 != version){
				//stop multiplayer
				game.doThatDude(MyGdxGame.SHOW_VERSION_DONT_MATCH);
				game.doThatDude(MyGdxGame.LEAVE_ROOM);
			}else{
				okHello = true;
				chooseServerPart1();				
			}
		}else if(title == MSG_MY_RATIO_SERVER){
			try{
				serverRatioDude = dis.readFloat();
			} catch (IOException e) {
				e.printStackTrace();
				return;
			}
			// If this peer has not yet sent its ratio, chooseServerPart1 sends it and, because
			// serverRatioDude is now set, also runs the election.
			if(!okHello){
				chooseServerPart1();
			}else{
				chooseServerPart2();
			}
		}else if(title == MSG_GAMEDATA){
			// Only a client keeps GAMEDATA, and it is stored without being decoded; BUTTON and
			// MOVE are applied only by the server.
			if(game.whoIsTheServer == 2) lastPacket = message;
		}else if(title == MSG_BUTTON){
			if(game.whoIsTheServer == 1) applyCommandeButton(dis);
		}else if(title == MSG_MOVE){
			if(game.whoIsTheServer == 1) applyCommandeMove(dis);
		}else if(title == MSG_MY_SKIN){
			int dudeSkin;
			try{
				dudeSkin = dis.readInt();
			} catch (IOException e) {
				e.printStackTrace();
				return;
			}
			applySkin(dudeSkin);
		}
	}
	
	/**
	 * The peer's skin goes on the slime the other side plays: slimeBilly when this peer is server,
	 * slimePlayer when it is client.
	 */
	public void applySkin(int dudeSkin){
		if(game.whoIsTheServer == 1){
			mGameMeca.slimeBilly.changeSkin(dudeSkin, 0, "",true);
		}else if(game.whoIsTheServer == 2){
			mGameMeca.slimePlayer.changeSkin(dudeSkin, 0, "",true);
		}
	}
	
	private void applyCommandeMove(DataInputStream dis){		
		try {
			
			// Sequence check: a number at or below the expected one is dropped only when it is
			// smaller and the expected value is under 50 (or the number is negative). For example,
			// with 10 expected, 7 is dropped; with 80 expected, 3 is read as a wrap and accepted,
			// making 4 the next expected. With 100 expected, any number from 0 to 99 takes the
			// else branch.
			int cptTmp = dis.readInt();
			//gestion du compteur
			if(cptTmp <= cptPacketClient && (cptPacketClient != 100 || cptTmp < 0 || cptTmp == 100)){
				if(cptTmp < cptPacketClient && (cptPacketClient < 50 || cptTmp < 0)){
					//old packet, not used
					return;
				}
				cptPacketClient = cptTmp + 1;
			}else{
				cptPacketClient = cptTmp + 1;
			}
			// Receiving 100 makes the expected value 101, which wraps to 0.
			if(cptPacketClient > 100) cptPacketClient = 0;
			
			// The reads follow the exact field order that update writes for MOVE: x, y, dirX,
			// dirY, then the stopped flag.
			mGameMeca.slimeBilly.setX(dis.readFloat());
			mGameMeca.slimeBilly.setY(dis.readFloat());
			mGameMeca.slimeBilly.setDirX(dis.readFloat());
			mGameMeca.slimeBilly.setDirY(dis.readFloat());
			int temp = dis.readInt();
			// Only a flag of 1 acts, by calling stop; a 0 leaves the slime as it is.
			if(temp == 1) mGameMeca.slimeBilly.stop();

			dis.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Each power flag is only set to true here, never cleared.
	 */
	private void applyCommandeButton(DataInputStream dis){
		try {
			int temp = dis.readInt();
			if(temp == 1) mGameMeca.useBillyPower1 = true;
			temp = dis.readInt();
			if(temp == 1) mGameMeca.useBillyPower2 = true;
			dis.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
	}
	
	public void update(int[] comDescriptor, float delay){
		
		//say hello
		if(timeHello >= 0) timeHello -= delay;
		
		// The skin timer starts counting only after the election has set a role.
		if(timeBeforeSendSkin > 0 && game.whoIsTheServer != 0){
			timeBeforeSendSkin -= delay;
		}
		
		// The -1 sentinel makes the skin message go out once per init.
		if(timeBeforeSendSkin < 0 && timeBeforeSendSkin != -1){
			ByteArrayOutputStream baos_ = new ByteArrayOutputStream();
			DataOutputStream dos_ = new DataOutputStream(baos_);
			try{
				dos_.writeInt(MSG_MY_SKIN);
				dos_.writeInt(Settings.getIntSkin());
				dos_.flush();
			}
			catch(IOException e){
				e.printStackTrace();
				return;
			}
			game.sendMultiplayerMessage(baos_.toByteArray(), true);
			timeBeforeSendSkin = -1;
		}
		
		// The hello is resent about every time unit of delay until okHello is set by a reply or by
		// the ratio exchange.
		if(timeHello < 0 && !okHello){
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(baos);			
			try{
				dos.writeInt(MSG_HELLO);
				dos.writeInt(10);//protocol version
				dos.flush();
			}
			catch(IOException e){
				e.printStackTrace();
				return;
			}
			game.sendMultiplayerMessage(baos.toByteArray(), true);
			myHelloSended = true;//can now send and receive any packet
			timeHello = 1;
		}
		
		// noPacketThisTime alternates, so the server sends GAMEDATA on every second call.
		if(game.whoIsTheServer == 1){
			//send GAMEDATA avery 2nd frame
			if(!noPacketThisTime){
				sendGameData();
				noPacketThisTime = true;
			}else{
				noPacketThisTime = false;
			}
		}else if(game.whoIsTheServer == 2){
			//send MOVE information
			int rnd = 4;
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(baos);
			try{
				dos.writeInt(MSG_MOVE);
				dos.writeInt(cptPacketClient);
				dos.writeFloat((float)myRound(mGameMeca.slimeBilly.getX(), rnd));
				dos.writeFloat((float)myRound(mGameMeca.slimeBilly.getY(), rnd));
				dos.writeFloat((float)myRound(mGameMeca.slimeBilly.getDirX(), rnd));
				dos.writeFloat((float)myRound(mGameMeca.slimeBilly.getDirY(), rnd));
				if(mGameMeca.slimeBilly.getIsStopped()) dos.writeInt(1);
				else  dos.writeInt(0);
				dos.flush();
			}
			catch(IOException e){
				e.printStackTrace();
				return;
			}
			
			//send packet only if something change
			if(lastBillyX != mGameMeca.slimeBilly.getX() || lastBillyY != mGameMeca.slimeBilly.getY()
					|| lastBillyDirX != mGameMeca.slimeBilly.getDirX() || lastBillyDirY != mGameMeca.slimeBilly.getDirY()
					|| lastBillyStopped != mGameMeca.slimeBilly.getIsStopped()){
				// The change test uses the unrounded values, and setting the counter to 2 sends
				// this call's packet and one more on the next call.
				cptLastMovePacket = 2;
			}
			if(cptLastMovePacket > 0){
				cptLastMovePacket--;
				game.sendMultiplayerMessage(baos.toByteArray(), false);
				lastBillyX = mGameMeca.slimeBilly.getX();
				lastBillyY = mGameMeca.slimeBilly.getY();
				lastBillyDirX = mGameMeca.slimeBilly.getDirX();
				lastBillyDirY = mGameMeca.slimeBilly.getDirY();
				lastBillyStopped = mGameMeca.slimeBilly.getIsStopped();
				
				// The sequence number advances only when a MOVE packet is actually sent.
				cptPacketClient++;
				if(cptPacketClient > 100) cptPacketClient = 0;
			}
			//send GAMEBUTTON, only if button pressed
			if(comDescriptor[0] != 0 || comDescriptor[1] != 0){
				ByteArrayOutputStream baos1 = new ByteArrayOutputStream();
				dos = new DataOutputStream(baos1);
				try{
					dos.writeInt(MSG_BUTTON);
					dos.writeInt(comDescriptor[0]);
					dos.writeInt(comDescriptor[1]);
					dos.flush();
				}
				catch(IOException e){
					e.printStackTrace();
					return;
				}
				game.sendMultiplayerMessage(baos1.toByteArray(), true);
			}
		}
		
	}
	
	/**
	 * The sequence number is written first and then advanced, wrapping from 100 to 0. The counts
	 * and records that follow must match the order and sizes read in setDataToGame.
	 */
	public void sendGameData(){
		int rnd = 4;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		try{
			dos.writeInt(MSG_GAMEDATA);
			dos.writeInt(cptPacketServer);
			cptPacketServer++;
			if(cptPacketServer > 100) cptPacketServer = 0;
			dos.writeInt(mGameMeca.objetPlayerA[0]);
			dos.writeInt(mGameMeca.objetPlayerA[1]);
			dos.writeInt(mGameMeca.objetPlayerB[0]);
			dos.writeInt(mGameMeca.objetPlayerB[1]);
			dos.writeInt(mGameMeca.pointP1);
			dos.writeInt(mGameMeca.pointP2);
			dos.writeInt(mGameMeca.aPointP1);
			dos.writeInt(mGameMeca.aPointP2);
			
			// The refresh timers are rounded to 3 decimals, and the ball values use 5.
			dos.writeFloat((float)myRound(mGameMeca.timeRefreshPointP1, 3));
			dos.writeFloat((float)myRound(mGameMeca.timeRefreshPointP2, 3));
			
			// Each ball record takes 5 floats, or 20 bytes, which is the size readCount checks for
			// balls.
			dos.writeInt(mGameMeca.balls.size);
			int i;
			for(i = 0 ; i < mGameMeca.balls.size ; i++){
				dos.writeFloat((float)myRound(mGameMeca.balls.get(i).getX(), 5));
				dos.writeFloat((float)myRound(mGameMeca.balls.get(i).getY(), 5));
				dos.writeFloat((float)myRound(mGameMeca.balls.get(i).getDirX(), 5));
				dos.writeFloat((float)myRound(mGameMeca.balls.get(i).getDirY(), 5));
				dos.writeFloat((float)myRound(mGameMeca.balls.get(i).getTimeStart(), 3));
			}
			
			dos.writeInt(mGameMeca.heads.size);
			for(i = 0 ; i < mGameMeca.heads.size ; i++){
				// Head 1 sends only its glacon flag and time (8 bytes), never its position; the
				// other heads send 28 bytes each. The reader therefore checks the smaller 8-byte
				// size.
				if(i == 1){//player glacon
					if(mGameMeca.heads.get(i).isGlacon()) dos.writeInt(1);
					else  dos.writeInt(0);
					dos.writeFloat((float)myRound(mGameMeca.heads.get(i).getTimeGlacon(), rnd));
				}else{
					dos.writeFloat((float)myRound(mGameMeca.heads.get(i).getX(), rnd));
					dos.writeFloat((float)myRound(mGameMeca.heads.get(i).getY(), rnd));
					dos.writeFloat((float)myRound(mGameMeca.heads.get(i).getDirX(), rnd));
					dos.writeFloat((float)myRound(mGameMeca.heads.get(i).getDirY(), rnd));
					if(mGameMeca.heads.get(i).getIsStopped()) dos.writeInt(1);
					else  dos.writeInt(0);
					if(mGameMeca.heads.get(i).isGlacon()) dos.writeInt(1);
					else dos.writeInt(0);
					dos.writeFloat((float)myRound(mGameMeca.heads.get(i).getTimeGlacon(), rnd));
				}
			}
			
			// Bonus records take 16 bytes, and rocket and glacon shot records take 20 bytes each.
			dos.writeInt(mGameMeca.bonuses.size);
			for(i = 0 ; i < mGameMeca.bonuses.size ; i++){
				dos.writeFloat((float)myRound(mGameMeca.bonuses.get(i).getX(), rnd));
				dos.writeFloat((float)myRound(mGameMeca.bonuses.get(i).getY(), rnd));
				dos.writeFloat((float)myRound(mGameMeca.bonuses.get(i).getDirX(), rnd));
				dos.writeFloat((float)myRound(mGameMeca.bonuses.get(i).getDirY(), rnd));
			}
			
			dos.writeInt(mGameMeca.rockets.size);
			for(i = 0 ; i < mGameMeca.rockets.size ; i++){
				dos.writeFloat((float)myRound(mGameMeca.rockets.get(i).getX(), rnd));
				dos.writeFloat((float)myRound(mGameMeca.rockets.get(i).getY(), rnd));
				dos.writeFloat((float)myRound(mGameMeca.rockets.get(i).getAngle(), rnd));
				dos.writeFloat((float)myRound(mGameMeca.rockets.get(i).getStartX(), rnd));
				dos.writeInt(mGameMeca.rockets.get(i).getCibleID());
			}
			
			dos.writeInt(mGameMeca.glaconShots.size);
			for(i = 0 ; i < mGameMeca.glaconShots.size ; i++){
				dos.writeFloat((float)myRound(mGameMeca.glaconShots.get(i).getX(), rnd));
				dos.writeFloat((float)myRound(mGameMeca.glaconShots.get(i).getY(), rnd));
				// In glacon shots, the target id comes between speed and startX, and the reader
				// uses the same order.
				dos.writeFloat((float)myRound(mGameMeca.glaconShots.get(i).getSpeed(), rnd));
				dos.writeInt(mGameMeca.glaconShots.get(i).getCibleID());
				dos.writeFloat((float)myRound(mGameMeca.glaconShots.get(i).getStartX(), rnd));
			}

			dos.flush();
			dos.close();
		}
		catch(IOException e) {
			e.printStackTrace();
			return;
		}
		
		game.sendMultiplayerMessage(baos.toByteArray(), false);
	}
	
	public void setDataToGame(byte[] b){
			ByteArrayInputStream bais = new ByteArrayInputStream(b);
			DataInputStream dis = new DataInputStream(bais);
			try{
				// The title was already checked by receiveMultiplayerMessage, so it is skipped
				// here.
				dis.readInt();//message title
				//gestion du compteur
				int cptTmp = dis.readInt();
				// This is the same wrap-aware check as for MOVE. A packet that jumps ahead of the
				// expected number takes the else branch and clears lastTimePacket, so no gap is
				// measured and no catch-up runs. For example, with 20 expected, 20 is timed
				// normally, but 23 is not.
				if(cptTmp <= cptPacketServer && (cptPacketServer != 100 || cptTmp < 0 || cptTmp == 100)){
					if(cptTmp < cptPacketServer && (cptPacketServer < 50 || cptTmp < 0)){
						//old packet, not used
						return;
					}
					cptPacketServer = cptTmp + 1;
				}else{
					lastTimePacket = 0;
					cptPacketServer = cptTmp + 1;
				}
				if(cptPacketServer > 100) cptPacketServer = 0;
				
				mGameMeca.objetPlayerA[0] = dis.readInt();
				mGameMeca.objetPlayerA[1] = dis.readInt();
				mGameMeca.objetPlayerB[0] = dis.readInt();
				mGameMeca.objetPlayerB[1] = dis.readInt();
				mGameMeca.pointP1 = dis.readInt();
				mGameMeca.pointP2 = dis.readInt();
				
			
				mGameMeca.aPointP1 = dis.readInt();
				mGameMeca.aPointP2 = dis.readInt();
				mGameMeca.timeRefreshPointP1 = dis.readFloat();
				mGameMeca.timeRefreshPointP2 = dis.readFloat();
				
				// Each list is resized to the received count by appending blank objects or
				// removing from the front, then overwritten in order.
				int nbr = readCount(dis, 20);
				while(mGameMeca.balls.size < nbr) mGameMeca.balls.add(new Ball(0, 0, 0));
				while(mGameMeca.balls.size > nbr) mGameMeca.balls.removeIndex(0);
				int i;
				for(i = 0 ; i < nbr ; i++){
					mGameMeca.balls.get(i).setX(dis.readFloat());
					mGameMeca.balls.get(i).setY(dis.readFloat());
					mGameMeca.balls.get(i).setDirX(dis.readFloat());
					mGameMeca.balls.get(i).setDirY(dis.readFloat());
					mGameMeca.balls.get(i).setTimeStart(dis.readFloat());
				}
				
				nbr = readCount(dis, 8);
				while(mGameMeca.heads.size < nbr) mGameMeca.heads.add(new Head(0, 0, 0, 0, 0, 0));
				while(mGameMeca.heads.size > nbr) mGameMeca.heads.removeIndex(0);
				for(i = 0 ; i < nbr ; i++){
					if(i == 1){//PLAYER GLACON
						int temp = dis.readInt();
						// The glacon time is read even when the flag is 0, so the stream stays
						// aligned for the next record.
						if(temp == 1) mGameMeca.heads.get(i).setGlacon(dis.readFloat());
						else dis.readFloat();
					}else{
						mGameMeca.heads.get(i).setX(dis.readFloat());
						mGameMeca.heads.get(i).setY(dis.readFloat());
						mGameMeca.heads.get(i).setDirX(dis.readFloat());
						mGameMeca.heads.get(i).setDirY(dis.readFloat());
						int temp = dis.readInt();
						if(temp == 1) mGameMeca.heads.get(i).stop();
						temp = dis.readInt();
						if(temp == 1) mGameMeca.heads.get(i).setGlacon(dis.readFloat());
						else dis.readFloat();
					}
					
				}
				
				nbr = readCount(dis, 16);
				while(mGameMeca.bonuses.size < nbr) mGameMeca.bonuses.add(new Bonus(0));
				while(mGameMeca.bonuses.size > nbr) mGameMeca.bonuses.removeIndex(0);
				for(i = 0 ; i < nbr ; i++){
					mGameMeca.bonuses.get(i).setX(dis.readFloat());
					mGameMeca.bonuses.get(i).setY(dis.readFloat());
					mGameMeca.bonuses.get(i).setDirX(dis.readFloat());
					mGameMeca.bonuses.get(i).setDirY(dis.readFloat());
				}
				
				nbr = readCount(dis, 20);
				while(mGameMeca.rockets.size < nbr) mGameMeca.rockets.add(new Rocket(0, 0, 0));
				while(mGameMeca.rockets.size > nbr) mGameMeca.rockets.removeIndex(0);
				for(i = 0 ; i < nbr ; i++){
					mGameMeca.rockets.get(i).setX(dis.readFloat());
					mGameMeca.rockets.get(i).setY(dis.readFloat());
					mGameMeca.rockets.get(i).setAngle(dis.readFloat());
					mGameMeca.rockets.get(i).setStartX(dis.readFloat());
					mGameMeca.rockets.get(i).setCibleID(dis.readInt());
				}
				
				nbr = readCount(dis, 20);
				while(mGameMeca.glaconShots.size < nbr) mGameMeca.glaconShots.add(new GlaconShot(0, 0, 0, 0));
				while(mGameMeca.glaconShots.size > nbr) mGameMeca.glaconShots.removeIndex(0);
				for(i = 0 ; i < nbr ; i++){
					mGameMeca.glaconShots.get(i).setX(dis.readFloat());
					mGameMeca.glaconShots.get(i).setY(dis.readFloat());
					mGameMeca.glaconShots.get(i).setSpeed(dis.readFloat());
					mGameMeca.glaconShots.get(i).setCibleID(dis.readInt());
					mGameMeca.glaconShots.get(i).setStartX(dis.readFloat());
				}
				// If an IOException ends decoding, the fields already written stay applied and
				// lastTimePacket is not updated.
				dis.close();
				
			} catch (IOException e) {
				e.printStackTrace();
				return;
			}
			
			
			//update possition with packet interval and delay between packet release
			if(lastTimePacket != 0){
				
				// The gap since the previous decoded packet goes into the ring slot, and the index
				// wraps after 10 entries.
				tabPacketInterval[curPacketInterval] = (int)(System.currentTimeMillis() - lastTimePacket);
				curPacketInterval++;
				if(curPacketInterval >= tabPacketInterval.length) curPacketInterval = 0;
				
				//moyenne du ping
				moyPacketInterval = 0;
				// The mean covers all 10 slots; for example, nine gaps of 33 and one of 63 give
				// 36.
				for(int j = 0 ; j < tabPacketInterval.length ; j++){
					moyPacketInterval += tabPacketInterval[j];
				}
				moyPacketInterval /= tabPacketInterval.length;
			}
			
			if(lastTimePacket != 0){
				// dif is the time by which this packet is late relative to the mean gap.
				long dif = System.currentTimeMillis() - lastTimePacket - (int)moyPacketInterval;
				float delay = dif / 1000f;
				
				// Only a late packet moves balls, bonuses and rockets forward by the overdue time;
				// for example, 50 ms after the last packet with a mean of 36 gives a delay of
				// 0.014 s.
				if(System.currentTimeMillis() - lastTimePacket > moyPacketInterval){
					//MOVE OBJECTS IF NO NEW PACKET
					mGameMeca.updateBalls(delay, true, 0);
					mGameMeca.updateBonuses(delay, true);
					mGameMeca.updateRockets(delay);
				}
			}
			lastTimePacket = System.currentTimeMillis();
	}

	//Reads an object count and checks that the packet holds enough bytes for it
	private int readCount(DataInputStream dis, int recordBytes) throws IOException {
		int nbr = dis.readInt();
		// The count must fit in the bytes left; for example, 100 bytes with 20 per record allows
		// at most 5. A negative or larger count throws, and setDataToGame's catch abandons the
		// rest of the packet.
		if(nbr < 0 || nbr > dis.available() / recordBytes){
			throw new IOException("invalid object count: " + nbr);
		}
		return nbr;
	}

	//Rounds value to the given number of decimal places
	private double myRound(double value, int decimalPlaces) {
		// The value is scaled by 10^places, rounded with Math.round, and scaled back; for example,
		// 1.234567 at 4 places gives 12345.67, then 12346, then 1.2346. A negative place count
		// negates the value first and rounds to tens or hundreds, so -2 turns 1234 into 1200.
		boolean invert = false;
		if(decimalPlaces < 0){
			invert = true;
			value = -value;
		}
	    double augmentation = Math.pow(10, decimalPlaces);
	    value = Math.round(value * augmentation) / augmentation;
	    return invert?-value:value;
	}
}
