/*
 * Plain holder of one letter's index, score, star count and name, each read and written through a
 * getter and setter.
 */
package alvirio.softwarehouse.english.alphabets.model;

public class AlphabetItem {

    private int index ;
    private int score;
    private int stars;
    private String name;

    /**
     * Starts every number at zero and the name as an empty string, so getName returns a non-null
     * value until setName is passed null.
     */
    public AlphabetItem(){
        this.index = 0;
        this.score = 0;
        this.stars = 0;
        this.name = "";

    }

    public int getIndex(){
        return index;
    }

    public void setIndex(int index){
        this.index =index;
    }


    public void setName(String name){
        this.name = name;
    }



    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getStars(){
        return stars;
    }
    public void setStars(int stars){
        this.stars = stars;
    }

    public String getName(){
        return name;
    }

}
