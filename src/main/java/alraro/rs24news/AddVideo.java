/*
 * Collects the inputs for a news video and hands them to MainActivity. Tapping the news-video,
 * intro or audio label opens a picker, and onActivityResult stores each result both as a Uri and
 * as a file path from getRealPathFromURI, then shows that path in the tapped label. The radio
 * group chooses between the video's own sound and typed text, kept in the static VoiceSelection.
 * Submit reads the static path strings and introOption and sends them as extras. Because these
 * fields are static, values set by an earlier instance of this screen stay in place until
 * replaced.
 */
package alraro.rs24news;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

public class AddVideo extends AppCompatActivity implements View.OnClickListener {
    TextView tv_NewsVideo, tv_IntroVideo, tvAudioForAudio;
    /**
     * Request codes given to startActivityForResult and matched in onActivityResult to tell the
     * three picks apart; they only need to differ from one another.
     */
    public static final int PICK_VIDEO_REQUEST = 12, PICK_INTRO_REQUEST = 13,PICK_INTRO_AUDIO=15;
    ScrollView scrollView;
    EditText et_TextVoice_ForVideoVoice;
    Button btn_submit;
     /**
      * StringUri, INTROURi and audio are the paths Submit sends; each stays null until its pick
      * succeeds, and a null is then sent as the extra.
      */
     static String TextForVoice,StringUri,AUDIOINTRO,INTROURi,audio;
static int introOption;
    Spinner spn_selectVoiceType;
    RadioGroup radioGroup;
    Intent intent;
    /**
     * Submit switches on this text, so the values set by the radio listener must match Submit's
     * case labels exactly.
     */
    static String VoiceSelection = "Video voice";
    private static Uri Selected_IntroVideo_Path;
    private static Uri selectedVideoPath,selectedAudioPath;
    private static Uri IntroVideoOne, IntroVideoTwo, IntroVideoThree;
    /**
     * Set by IntroVideo when the dialog is shown; the intro listener dismisses it, so it must be
     * assigned before any option can be tapped.
     */
    AlertDialog dialog;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_video);
        tv_NewsVideo = findViewById(R.id.tv_news_video);
        tv_IntroVideo = findViewById(R.id.tv_intro_video);
        et_TextVoice_ForVideoVoice = findViewById(R.id.et_voice_text);
        tvAudioForAudio = findViewById(R.id.tvAudioForAudio);
        radioGroup = findViewById(R.id.rg_voice_non_voice);
        scrollView = findViewById(R.id.scroll_et_voice_text);
        btn_submit = findViewById(R.id.btn_submit);

        // Hidden at start; only the text-voice radio choice shows the box for typed speech.
        scrollView.setVisibility(View.GONE);
        // The three built-in intros are raw resources in this package, addressed by resource id.
        IntroVideoOne = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.intro_video_one);
        IntroVideoTwo = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.intro_video_two);
        IntroVideoThree = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.intro_video_three);

        tv_NewsVideo.setOnClickListener(this);
        tv_IntroVideo.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
        tvAudioForAudio.setOnClickListener(this);

        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.spn_voice, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // i is the id of the newly checked button; any other id leaves VoiceSelection as
                // it was.
                switch (i) {

                    case R.id.rb_text_voice:
                        scrollView.setVisibility(View.VISIBLE);
                        VoiceSelection = "Android Voice";
                        break;
                    case R.id.rb_video_voice:
                        scrollView.setVisibility(View.GONE);
                        VoiceSelection = "Video voice";
                        break;
                    default:
                        break;
                }
            }
        });


    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_news_video:
                // ACTION_PICK with a video MIME type lets the user choose one video, which returns
                // to onActivityResult under PICK_VIDEO_REQUEST.
                Intent videoIntent = new Intent(Intent.ACTION_PICK);
                videoIntent.setTypeAndNormalize("video/*");
                startActivityForResult(videoIntent, PICK_VIDEO_REQUEST);


                break;

            case R.id.tvAudioForAudio:
                Intent audioIntent = new Intent();
                audioIntent.setAction(Intent.ACTION_PICK);
                // Picking from the external audio collection returns a content Uri that
                // getRealPathFromURI can query for its DATA path.
                audioIntent.setData(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);
                Intent chooser = Intent.createChooser(audioIntent, "Select Audio");
                startActivityForResult(chooser, PICK_INTRO_AUDIO);
                break;
            case R.id.tv_intro_video:
                IntroVideo();


                break;
            case R.id.btn_submit:
                Submit();
                break;

        }
    }

    /**
     * Shows a dialog of three intro choices: the first two set the intro at once from the built-in
     * raw Uris, while the third starts a gallery pick that completes in onActivityResult.
     */
    public void IntroVideo() {

        AlertDialog.Builder builder = new AlertDialog.Builder(AddVideo.this);
        View view = getLayoutInflater().inflate(R.layout.livevideo, null);
        RadioGroup introGroup = view.findViewById(R.id.radioSex);
        RadioButton rb_intro_three;
        rb_intro_three = view.findViewById(R.id.rb_intro_three);
        // Relabelled in code so this option reads as the gallery choice whatever text the layout
        // gives it.
        rb_intro_three.setText("From Gallery");

        introGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.rb_intro_one:
                        Selected_IntroVideo_Path = IntroVideoOne;
                        // introOption is 1, 2 or 3 for the option chosen and is sent as the "Intro"
                        // extra.
                        introOption = 1;
                        // ContentResolver returns no cursor for a non-content Uri, so for this
                        // android.resource Uri the fallback yields the Uri's path part, a slash
                        // and the resource id, not a file path.
                        INTROURi = getRealPathFromURI(IntroVideoOne);
                        tv_IntroVideo.setText("Intro Video One");
                        dialog.dismiss();
                        break;
                    case R.id.rb_intro_two:
                        Selected_IntroVideo_Path = IntroVideoTwo;
                        INTROURi = getRealPathFromURI(IntroVideoTwo);
                        tv_IntroVideo.setText("Intro Video Two");
                        introOption = 2;
                        dialog.dismiss();
                        break;
                    case R.id.rb_intro_three:
                        // introOption becomes 3 when the pick returns, so a cancelled pick keeps
                        // the earlier intro and its INTROURi.
                        Intent videoIntent = new Intent(Intent.ACTION_PICK);
                        videoIntent.setTypeAndNormalize("video/*");
                        startActivityForResult(videoIntent, PICK_INTRO_REQUEST);
                        dialog.dismiss();
                        break;

                }
            }
        });

        builder.setView(view);
        // keep the shown dialog so the listener above can dismiss it
        dialog = builder.show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick returns another result code and changes nothing, so earlier selections
        // are kept.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == PICK_VIDEO_REQUEST) {
                selectedVideoPath = data.getData();
                StringUri = getRealPathFromURI(data.getData());

                tv_NewsVideo.setText(getRealPathFromURI(data.getData()));

            } else if (requestCode == PICK_INTRO_REQUEST) {
                // The gallery pick replaces IntroVideoThree while this process keeps it; onCreate
                // rebuilds it from the raw resource.
                IntroVideoThree = data.getData();
                introOption = 3;
                INTROURi = getRealPathFromURI(data.getData());
                tv_IntroVideo.setText(getRealPathFromURI(data.getData()));
            } else if (requestCode == PICK_INTRO_AUDIO) {
                selectedAudioPath = data.getData();
                audio = getRealPathFromURI(data.getData());
                tvAudioForAudio.setText(getRealPathFromURI(data.getData()));
            }
        }
    }

    /**
     * Resolves a Uri to a file path by reading the MediaStore DATA column from the first row. If
     * there is no cursor, no DATA column or no row, it falls back to the Uri's own path, so a Uri
     * the media store cannot resolve still gives some string rather than null.
     */
    @SuppressWarnings("deprecation")
    private String getRealPathFromURI(Uri contentURI) {
        String result;
        Cursor cursor = getContentResolver().query(contentURI, null, null, null, null);
        if (cursor == null) {
            result = contentURI.getPath();
        } else {
            // getColumnIndex gives -1 when the column is absent; the idx >= 0 test keeps getString
            // from being called with it.
            int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            result = cursor.moveToFirst() && idx >= 0 ? cursor.getString(idx) : contentURI.getPath();
            // Closed on both the row and no-row paths before returning.
            cursor.close();
        }
        return result;
    }

    /**
     * Sends the collected values to MainActivity and finishes this screen, so going back does not
     * return here.
     */
    private void Submit() {
        switch (VoiceSelection) {
            case "not select":
                Toast.makeText(this, "Voice is Not Select", Toast.LENGTH_SHORT).show();
                break;
            case "Video voice":
                intent = new Intent(this, MainActivity.class);
                // Here the voice extra is the fixed text "Video Voice", while the Android Voice
                // branch puts the typed words in the same extra.
                intent.putExtra("voice", "Video Voice");
                intent.putExtra("News", StringUri);
                intent.putExtra("Intro", introOption);
                intent.putExtra("IntroVideo",INTROURi);
                intent.putExtra("selectedAudioPath",audio);
                startActivity(intent);
                finish();
                break;
            case "Android Voice":

                TextForVoice = et_TextVoice_ForVideoVoice.getText().toString();
                // The empty test rejects a blank box; text made only of spaces is still sent.
                if ((TextForVoice != null) && !(TextForVoice.isEmpty())) {
                    intent = new Intent(this, MainActivity.class);
                    intent.putExtra("voice", TextForVoice);
                    intent.putExtra("News",StringUri);
                    intent.putExtra("Intro", introOption);
                    intent.putExtra("IntroVideo",INTROURi);
                    intent.putExtra("selectedAudioPath",audio);
                    startActivity(intent);
                    finish();

                } else
                    Toast.makeText(this, "Please Select Text For Voice", Toast.LENGTH_SHORT).show();
                break;
        }
    }


}
