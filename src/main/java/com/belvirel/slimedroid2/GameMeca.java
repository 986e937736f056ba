/*
 * Runs one match of the two slime heads, owning the balls, bonuses, rockets, ice shots, smoke pool
 * and particles and advancing them each frame through update. Each update sets move speeds, ticks
 * score timers and resolves ice shots. It then handles rockets, smoke, heads, bonus spawning and
 * pickup, balls and particles, and finally serves a new ball when none is left. Scores count down
 * from maxPoint. The heads order (player at 0, Billy at 1) is the index used for target and
 * last-hit ids. objetPlayerA and objetPlayerB hold each side's two item slots, filled by bonus
 * pickups and emptied by Commandes.setActionButton.
 */
package com.belvirel.slimedroid2;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.belvirel.slimedroid2.screen.ScreenShaker;

public class GameMeca 
{
	private MyGdxGame game;
	
	public Array<Ball> balls;
	public Array<Particule> particules;
	public Array<Bonus> bonuses;
	public Array<Rocket> rockets;
	public Array<GlaconShot> glaconShots;
	public Array<Smoke> smokes;
	
	public Head slimePlayer;
	public Head slimeBilly;
	public Array<Head> heads;
	public int nextServeurID;
	
	/**
	 * pointP1 and pointP2 change at once; aPointP1 and aPointP2 are the copies shown, updated one
	 * second later.
	 */
	public int pointP1,aPointP1;
	public int pointP2,aPointP2;
	public int maxPoint;
	public boolean useBillyPower1,useBillyPower2;
	
	public float timeBlinkPoint,timeRefreshPointP1,timeRefreshPointP2,timeBeforeAddBall;
	private float timeBonus;
	
	/**
	 * Each slot holds an item code from 0 to 2, or -1 when empty.
	 */
	public int[] objetPlayerA = new int[2];
	public int[] objetPlayerB = new int[2];
	
	private int tmpInt;
	
	public GameMeca(MyGdxGame game,int maxPoint,boolean waitSkin)
	{
		this.game=game;
		int i;
		// Slots start empty, since updateBonuses only fills slots that read -1.
		for(i=0;i<objetPlayerA.length;i++)objetPlayerA[i]=-1;
		for(i=0;i<objetPlayerB.length;i++)objetPlayerB[i]=-1;
		
		this.maxPoint=maxPoint;
		pointP1=maxPoint;
		pointP2=maxPoint;
		aPointP1=pointP1;
		aPointP2=pointP2;
		balls = new Array<Ball>();
		particules = new Array<Particule>();
		bonuses = new Array<Bonus>();
		glaconShots = new Array<GlaconShot>();
		rockets = new Array<Rocket>();
		smokes = new Array<Smoke>();
		// Fixed pool of 100 smokes, reused by updateRockets whenever one has faded to zero alpha.
		for(i=0;i<100;i++)smokes.add(new Smoke());
		int skin=0;if(!waitSkin)skin=Settings.getIntSkin();
		// The two heads mirror each other: x 0.25 and 0.75, direction 1 and -1, and last values
		// 0/0.4775 and 0.5225/1.0, symmetric around 0.5. With waitSkin, both get skin 0.
		slimePlayer = new Head(0.25f,-0.12f,skin,1.0f,0,0.4775f);
		if(!waitSkin)skin=Settings.getIntSkinP2();else skin=0;
		slimeBilly = new Head(0.75f,-0.12f,skin,-1.0f,0.5225f,1.0f);
		heads = new Array<Head>();heads.add(slimePlayer);heads.add(slimeBilly);
		slimeBilly.setMoveSpeed(0.40f);
		
		timeBeforeAddBall=1.0f;	
		timeBonus = 2f;
	}
	
	public void update(float delay,Arbitre mArbitre,boolean dontUpdateFlow,boolean split,boolean dontUpdateBilly,boolean dontAddBall,boolean dontAddBonus,int screenStatus)
	{
		if(Settings.getControlsP1()==1 || Settings.getControlsP1()==2){
			slimePlayer.setMoveSpeed(MyGdxGame.TOUCH_CONTROL_SPEED);
		}else slimePlayer.setMoveSpeed(MyGdxGame.ARROWS_CONTROL_SPEED);
		if(split){
			if(Settings.getControlsP2()==1 || Settings.getControlsP2()==2){
				slimeBilly.setMoveSpeed(MyGdxGame.TOUCH_CONTROL_SPEED);
			}else slimeBilly.setMoveSpeed(MyGdxGame.ARROWS_CONTROL_SPEED);
		}
		
		// Falls at 6 per second and wraps from below -1 back to 1, a cycle of about a third of a
		// second.
		timeBlinkPoint-=6.0f*delay;
		if(timeBlinkPoint<-1.0f)timeBlinkPoint=1.0f;
		
		//Met a jour le score affiche une seconde apres la perte d'un point
		if(timeRefreshPointP1<1.0f){
			timeRefreshPointP1+=delay;
			if(timeRefreshPointP1>=1.0f)aPointP1=pointP1;}
		if(timeRefreshPointP2<1.0f){
			timeRefreshPointP2+=delay;
			if(timeRefreshPointP2>=1.0f)aPointP2=pointP2;}
		
		int i;
		
		// Only the first hit in a frame is handled: break leaves the loop, so later shots are not
		// updated until the next frame.
		for(i=0;i<glaconShots.size;i++)
		{
			glaconShots.get(i).update(delay,heads.get(glaconShots.get(i).getCibleID()));
			if(glaconShots.get(i).getTouch()==true){
				for(int k=0;k<20;k++){
					particules.add(new Particule(glaconShots.get(i).getX(),glaconShots.get(i).getY(),25.0f+MathUtils.random()*150,0.1f+MathUtils.random()*0.25f,-0.5f,0.01f+MathUtils.random()*0.01f,0.0f,0.3f+MathUtils.random()*0.3f,new Color(1.0f,1.0f,1.0f,1.0f),0));	
				}
				ScreenShaker.shakeScreen(1,game.getCamera().position,0.05f,0);
				heads.get(glaconShots.get(i).getCibleID()).setGlacon(MyGdxGame.TIME_GLACON);
				glaconShots.removeIndex(i);i--;
				break;
			}
			else if(glaconShots.get(i).getX()<0.0f || glaconShots.get(i).getX()>1.0f){glaconShots.removeIndex(i);i--;}
		}
		
		updateRockets(delay);
	
		for(i=0;i<smokes.size;i++)
		{
			smokes.get(i).update(delay);
		}

		updateHead(slimePlayer,delay);
		if(!dontUpdateBilly)updateHead(slimeBilly,delay);

		// Bonuses only spawn while a ball is in play. With three on the field the timer stays at
		// or below zero, so a new one appears as soon as one is picked up. Otherwise the next one
		// waits 3 to 11 seconds.
		if(balls.size>0 && !dontAddBonus){
		timeBonus -= delay;
		if(timeBonus<=0){
			if(bonuses.size<3){
			bonuses.add(new Bonus((int)(Math.random()*3)));
			timeBonus = 3.0f+(float)(Math.random()*8.0f);}
		}}
		
		updateBonuses(delay,dontUpdateBilly);
		
		updateBalls(delay,dontUpdateBilly,screenStatus);		
		
		for(i=0;i<particules.size;i++){
			particules.get(i).update(delay);
			if(particules.get(i).getAlpha()<=0)
			{
				particules.removeIndex(i);
			}
		}
		
		if(!dontAddBall){
		timeBeforeAddBall-=delay;
		// nextServeurID is 0 before the first point, so the player serves first; the ball is
		// placed above the server's current x.
		if(timeBeforeAddBall<=0 && balls.size==0)
		{
			balls.add(new Ball(heads.get(nextServeurID).getX(), 0.35f, 1.0f));
		}}
		
	}
	
	/**
	 * Each rocket chases its target's current x. When its smoke timer runs out, it takes the first
	 * faded smoke from the pool and places it 0.08 behind the rocket, opposite its angle. If no
	 * smoke is free, none is shown that time.
	 */
	public void updateRockets(float delay)
	{
		for(int i=0;i<rockets.size;i++)
		{
			rockets.get(i).update(delay,heads.get(rockets.get(i).getCibleID()).getX());
			if(rockets.get(i).getTimeSmoke()<=0)
			{
				for(int j=0;j<smokes.size;j++)
				{
					if(smokes.get(j).getAlpha()<=0.0f){smokes.get(j).setSmoke(rockets.get(i).getX()+MathUtils.cos((rockets.get(i).getAngle()-180f)*MathUtils.degreesToRadians)*0.08f,rockets.get(i).getY()+MathUtils.sin((rockets.get(i).getAngle()-180f)*MathUtils.degreesToRadians)*0.08f);break;}
				}
				rockets.get(i).tickTimeSmoke();
			}
			if(rockets.get(i).getY()<0)
			{
				for(int k=0;k<20;k++){
					particules.add(new Particule(rockets.get(i).getX(),0.0f,25.0f+MathUtils.random()*150,0.1f+MathUtils.random()*0.25f,-0.5f,0.01f+MathUtils.random()*0.01f,0.0f,0.3f+MathUtils.random()*0.3f,new Color(1.0f,1.0f,1.0f,1.0f),0));	
				}
				ScreenShaker.shakeScreen(1,game.getCamera().position,0.05f,0);
				particules.add(new Particule(rockets.get(i).getX(),0.02f,0,0,0,0.08f,0.6f,0.1f,new Color(1.0f,1.0f,1.0f,1.0f),1));
				// Landing throws the target head up with jump strength 0.9.
				heads.get(rockets.get(i).getCibleID()).jump(0.9f, true,true);
				rockets.removeIndex(i);i--;
			}
		}
	}
	
	public void updateBonuses(float delay,boolean dontUpdateBilly)
	{
		for(int i=0;i<bonuses.size;i++)
		{
			bonuses.get(i).update(delay);
			for(int j=0;j<balls.size;j++)
			{
				// The ball's last-hit head decides who gets the item, which goes into the first
				// empty slot: {2,-1} becomes {2,code}. With both slots full, the bonus stays on
				// the field.
				if(bonuses.get(i).collision(balls.get(j))==true && !dontUpdateBilly){
					tmpInt=1;
					if(balls.get(j).getLastHeadID()==0){
					for(int k=0;k<objetPlayerA.length;k++)
					{
						if(objetPlayerA[k]==-1)
						{
					objetPlayerA[k]=bonuses.get(i).getActionID();
					tmpInt=0;
					break;}
					}}
					else if(balls.get(j).getLastHeadID()==1){
					for(int k=0;k<objetPlayerB.length;k++)
					{
						if(objetPlayerB[k]==-1)
						{
					objetPlayerB[k]=bonuses.get(i).getActionID();
					tmpInt=0;
					break;}
					}}
					// break is needed because index i no longer refers to this bonus after
					// removal.
					if(tmpInt==0){bonuses.removeIndex(i);i--;break;}
					}
			}
		}
	}
	
	public void updateBalls(float delay,boolean dontUpdateBilly,int screenStatus)
	{
		for(int i=0;i<balls.size;i++)
		{
			for(int j=0;j<heads.size;j++){
			balls.get(i).colHead(heads.get(j),j);
			// updateMur runs once per head, so twice per frame with two heads.
			balls.get(i).updateMur();}
			balls.get(i).update(delay);
			balls.get(i).updatePF();
			if(balls.get(i).getY()<=0.0f)
			{
				for(int k=0;k<20;k++){
				particules.add(new Particule(balls.get(i).getX(),0.0f,25.0f+MathUtils.random()*150,0.1f+MathUtils.random()*0.25f,-0.5f,0.01f+MathUtils.random()*0.01f,0.0f,0.3f+MathUtils.random()*0.3f,new Color(1.0f,1.0f,1.0f,1.0f),0));	
				}
				ScreenShaker.shakeScreen(1,game.getCamera().position,0,0.05f);
				particules.add(new Particule(balls.get(i).getX(),0.02f,0,0,0,0.08f,0.6f,0.1f,new Color(1.0f,1.0f,1.0f,1.0f),1));
				
				// Points are taken only when Billy is updated and screenStatus is 0, but the ball
				// is removed either way. A landing left of 0.5 costs the player a point (never
				// below 0) and makes the player serve next; otherwise Billy loses the point and
				// serves.
				if(!dontUpdateBilly && screenStatus==0){
				if(balls.get(i).getX()<0.5f)
				{
					if(pointP1>0)pointP1--;
					timeRefreshPointP1=0.0f;
					nextServeurID=0;
					timeBeforeAddBall=1.0f;
				}else{
					if(pointP2>0)pointP2--;
					timeRefreshPointP2=0.0f;
					nextServeurID=1;
					timeBeforeAddBall=1.0f;
				}}
				balls.removeIndex(i);i--;
			}
		}
	}

	public void updateHead(Head head,float delay)
	{
		head.update(delay);
		head.updatePF();
		
		// Thaws a frozen head once its ice timer has run out, with a burst of white particles.
		if(head.getTimeGlacon()<=0 && head.isGlacon())
		{
			head.stopGlacon();
			for(int k=0;k<20;k++){
				particules.add(new Particule(head.getX(),head.getY()+0.03f,25.0f+MathUtils.random()*150,0.1f+MathUtils.random()*0.25f,-0.5f,0.01f+MathUtils.random()*0.01f,0.0f,0.3f+MathUtils.random()*0.3f,new Color(1.0f,1.0f,1.0f,1.0f),0));	
			}
			return;
		}
	}
}
