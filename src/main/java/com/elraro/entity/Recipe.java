/*
 * Recipe record that Android can pass between components as a Parcelable: writeToParcel flattens
 * every field into a Parcel, and the Parcel constructor reads the same sequence back into a new
 * object. The no-argument constructor gives zero counts, empty strings and favorite false, so a
 * fresh instance holds no nulls until a setter stores one. Apart from that pair, the class is
 * plain getters and setters.
 */
package com.elraro.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class Recipe implements Parcelable {
    private String description;
    private String cover;
    private String ingredients;
    private String steps;
    /**
     * Stays 0 in a fresh instance; nothing here assigns ids, so the caller sets one with
     * setRecipeId.
     */
    private int recipeId;
    private int servings;
    private int cookMinutes;
    private int likes;
    private int views;
    private int rating;
    /**
     * Crosses the Parcel as an int, 1 for true and 0 for false; the reader treats any value other
     * than 1 as false.
     */
    private boolean favorite;
    private String name;
    private String videoUrl;
    private String tags;
    private String category;
    private String duration;
    private String tips;
    private String authorName;
    private String source;

    /**
     * Android looks this field up by the exact name CREATOR when it unparcels a Recipe, so
     * renaming it or making it non-static breaks that lookup.
     */
    public static final Parcelable.Creator<Recipe> CREATOR = new RecipeCreator();

    /**
     * Fills every String with "" and every count with 0, so a default Recipe written to a Parcel
     * carries no null strings.
     */
    public Recipe() {
        this.recipeId = 0;
        this.servings = 0;
        this.cookMinutes = 0;
        this.likes = 0;
        this.views = 0;
        this.rating = 0;
        this.name = "";
        this.cover = "";
        this.description = "";
        this.ingredients = "";
        this.steps = "";
        this.videoUrl = "";
        this.tags = "";
        this.category = "";
        this.duration = "";
        this.tips = "";
        this.authorName = "";
        this.source = "";
    }

    /**
     * Must read in the order writeToParcel writes: six ints (recipeId, servings, cookMinutes,
     * likes, views, rating), twelve strings from name through source, then favorite as an int
     * (1 for true). Parcel values carry no names, so reordering or inserting on one side shifts
     * every later field.
     */
    public Recipe(Parcel _reader) {
        this.recipeId = _reader.readInt();
        this.servings = _reader.readInt();
        this.cookMinutes = _reader.readInt();
        this.likes = _reader.readInt();
        this.views = _reader.readInt();
        this.rating = _reader.readInt();
        this.name = _reader.readString();
        this.cover = _reader.readString();
        this.description = _reader.readString();
        this.ingredients = _reader.readString();
        this.steps = _reader.readString();
        this.videoUrl = _reader.readString();
        this.tags = _reader.readString();
        this.category = _reader.readString();
        this.duration = _reader.readString();
        this.tips = _reader.readString();
        this.authorName = _reader.readString();
        this.source = _reader.readString();
        this.favorite = _reader.readInt() == 1;
    }

    /**
     * 0 means the flattened form contains no file descriptors; every field here is an int or a
     * string.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(recipeId);
        dest.writeInt(servings);
        dest.writeInt(cookMinutes);
        dest.writeInt(likes);
        dest.writeInt(views);
        dest.writeInt(rating);
        dest.writeString(name);
        dest.writeString(cover);
        dest.writeString(description);
        dest.writeString(ingredients);
        dest.writeString(steps);
        dest.writeString(videoUrl);
        dest.writeString(tags);
        dest.writeString(category);
        dest.writeString(duration);
        dest.writeString(tips);
        dest.writeString(authorName);
        dest.writeString(source);
        dest.writeInt(favorite ? 1 : 0);
    }

    public int getRecipeId() {
        return recipeId;
    }

    public void setRecipeId(int _recipeId) {
        this.recipeId = _recipeId;
    }

    /**
     * Accepts null; writeString and readString carry a null string through a Parcel as null, so
     * the unparcelled copy also returns null.
     */
    public void setName(String _name) {
        this.name = _name;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public String getName() {
        return this.name;
    }

    public void setServings(int _servings) {
        this.servings = _servings;
    }

    public void setCover(String _cover) {
        this.cover = _cover;
    }

    public String getCover() {
        return this.cover;
    }

    public void setCookMinutes(int _cookMinutes) {
        this.cookMinutes = _cookMinutes;
    }

    public void setDescription(String _description) {
        this.description = _description;
    }

    public String getDescription() {
        return this.description;
    }

    public void setLikes(int _likes) {
        this.likes = _likes;
    }

    public void setSteps(String _steps) {
        this.steps = _steps;
    }

    public String getSteps() {
        return steps;
    }

    public void setViews(int _views) {
        this.views = _views;
    }

    public void setIngredients(String _ingredients) {
        this.ingredients = _ingredients;
    }

    public String getIngredients() {
        return this.ingredients;
    }

    /**
     * Any int is accepted; nothing here bounds the rating.
     */
    public void setRating(int _rating) {
        this.rating = _rating;
    }

    public void setVideoUrl(String _videoUrl) {
        this.videoUrl = _videoUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setTags(String _tags) {
        this.tags = _tags;
    }

    public String getTags() {
        return this.tags;
    }

    public void setCategory(String _category) {
        this.category = _category;
    }

    public String getDuration() {
        return category;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getCategory() {
        return duration;
    }

    public void setTips(String _tips) {
        this.tips = _tips;
    }

    public String getTips() {
        return this.tips;
    }

    public void setAuthorName(String _authorName) {
        this.authorName = _authorName;
    }

    public String getAuthorName() {
        return this.authorName;
    }

    public void setSource(String _source) {
        this.source = _source;
    }

    public String getSource() {
        return this.source;
    }

    public int getServings() {
        return this.servings;
    }

    public int getCookMinutes() {
        return this.cookMinutes;
    }

    public int getLikes() {
        return this.likes;
    }

    public int getViews() {
        return this.views;
    }

    public int getRating() {
        return this.rating;
    }

    /**
     * False unless setFavorite(true) was called or the Parcel held 1 for this field.
     */
    public boolean isFavorite() {
        return this.favorite;
    }

}
