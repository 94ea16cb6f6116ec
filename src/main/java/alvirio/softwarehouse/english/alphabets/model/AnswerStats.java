/*
 * Mutable holder for an answer's accuracy, speed and attempt count, with no checks on the values
 * set.
 */
package alvirio.softwarehouse.english.alphabets.model;

public class AnswerStats {

    private float accuracy ;
    private float speed;
    private int attempts;

    /**
     * All three values start at zero until a setter changes them.
     */
    public AnswerStats(){
        accuracy = 0;
        speed = 0;
        attempts = 0;
    }

    public float getAccuracy(){
        return accuracy;
    }

    public void setAccuracy(float accuracy){
        this.accuracy =accuracy;
    }

    public void setAttempts(int attempts) {
        this.attempts = attempts;
    }


    public float getSpeed(){
        return speed;
    }
    public void setSpeed(float speed){
        this.speed =speed;
    }

    public int getAttempts(){
        return attempts;
    }

}
