package app.sns.ui;

/**
 * One choice of a {@code SelectableLabelsView}: the text shown, the value it stands for (e.g. a
 * delivery day) and whether it is the chosen one. The selection lives here so it survives rebinding.
 */
public class LabelModel {

    private final String label;
    private final int value;
    private boolean selected;

    public LabelModel(String label, int value) {
        this.label = label;
        this.value = value;
    }

    public String getLabel() {
        return label;
    }

    public int getValue() {
        return value;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
