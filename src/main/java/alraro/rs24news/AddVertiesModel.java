package alraro.rs24news;

/**
 * One ad on the broadcast screen: type "image" shows image as a picture, any other type shows it
 * as text.
 */
public class AddVertiesModel {
    private String type, image;

    public AddVertiesModel(String type, String image) {
        this.type = type;
        this.image = image;
    }

    public String getType() {
        return type;
    }

    public String getImage() {
        return image;
    }
}
