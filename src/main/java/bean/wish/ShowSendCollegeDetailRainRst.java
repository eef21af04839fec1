package bean.wish;

import java.util.List;

/**
 * A wish plan drawn on the rainbow chart.
 */
public class ShowSendCollegeDetailRainRst {

    /** the user's rank */
    private Double positionRank;
    /** the plan's groups */
    private List<Rain> rain;

    public Double getPositionRank() {
        return positionRank;
    }

    public void setPositionRank(Double positionRank) {
        this.positionRank = positionRank;
    }

    public List<Rain> getRain() {
        return rain;
    }

    public void setRain(List<Rain> rain) {
        this.rain = rain;
    }
}
