/*
 * Renders a questionnaire from a list of QuestionItem: type 0 is a title, 2 a free-text answer, 3
 * a set of checkboxes, and any other type a radio group. Answers are stored in the QuestionItems
 * themselves: answer selected flags, issueQuestionId and answerBody. View listeners write them,
 * and the full list is passed to the OnAnswersChangedListener after each change and on every bind.
 * All writes index the list by item.issueId rather than by adapter position, so each item's
 * issueId must equal its position. Required questions get a red label appended to their text.
 */
package app.fund.ui;

import android.content.Context;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.fundos.beans.QCEMultiAnswers;
import com.rensatec.mobile.pt.fundos.beans.QCERespostas;
import com.rensatec.mobile.pt.widget.components.MyTextView;

import java.util.ArrayList;

public class QuestionsAdapter extends RecyclerView.Adapter{


   private ArrayList<QuestionItem> items;
   /**
    * Scratch answer that is overwritten on text binds and checkbox changes; only its body is read
    * back, while binding a text row.
    */
   QCERespostas answer;
   Context context;
   Object lastItem;
   OnAnswersChangedListener listener;
   /**
    * Appended to the text of required questions at 13dp in red.
    */
   String requiredLabel = "[Obrigatória]";


   public QuestionsAdapter(ArrayList<QuestionItem> items,Context context,OnAnswersChangedListener listener) {
      this.items = items;
      this.context=context;
      this.listener=listener;


   }

   /**
    * The RadioButton ids are the answer indexes, so the checked id selects the answer directly.
    * All selected flags are cleared first so only one answer stays selected. issueQuestionId is
    * stored counting from 1; for example, choosing the third answer (id 2) gives 3.
    */
   private void onRadioSelected(QuestionItem item, RadioGroup radioGroup, int identifier) {
      int radioIdentifier = radioGroup.getCheckedRadioButtonId();

      if (!(radioIdentifier==-1)) {
         RadioButton previousSelected = radioGroup.findViewById(radioGroup.getCheckedRadioButtonId());
         previousSelected.toggle();
      }

      for (QCEMultiAnswers qceMultiAnswers : item.getAnswers()){
         qceMultiAnswers.setSelected(false);
      }

      this.items.get(item.issueId).getAnswers().get(radioIdentifier).setSelected(true);
      this.items.get(item.issueId).setIssueQuestionId(identifier+1);

      listener.onAnswersChanged(items);
   }

   @Override
   public int getItemCount() {
      return this.items.size();
   }

   /**
    * Ids are just positions, so they change whenever items move.
    */
   @Override
   public long getItemId(int position) {
      return position;
   }

   @Override
   public int getItemViewType(int position) {
      int type = this.items.get(position).type;
      // Any type other than title, text answer or checkbox is shown as a radio question
      if (type != 0 && type != 2 && type != 3) {
         return 1;
      }
      return type;
   }

   /**
    * The listener gets the full list on every bind, before the row is filled, even when the user
    * changed nothing.
    */
   @Override
   public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
      QuestionItem item = this.items.get(position);

      listener.onAnswersChanged(items);

      if (item != null) {

         switch (item.type) {
            // The buttons are rebuilt on each bind because the holder may be recycled from another
            // question, so the old buttons are removed first.
            case 1:
                  RadioViewHolder radioViewHolder=(RadioViewHolder) holder;
                  radioViewHolder.radioGroup.removeAllViews();


                  if(item.forceQuestion){

                     SpannableString spannableString = new SpannableString(requiredLabel);
                     spannableString.setSpan(new AbsoluteSizeSpan(13, true), 0, requiredLabel.length(),
                           Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                     spannableString.setSpan(new ForegroundColorSpan(context.getColor(R.color.red)), 0, requiredLabel.length(), 0);

                     CharSequence questionSpan = TextUtils.concat(item.question," ",spannableString);

                     // Set the spannable text to a TextView
                     radioViewHolder.title.setText(questionSpan);
                  }else{
                     radioViewHolder.title.setText((item.question));
                  }

                  for (int i=0;i<item.getAnswers().size();i++){

                     RadioButton radioButton=new RadioButton(this.context);
                     // The id equals the answer index, which onRadioSelected relies on to find the
                     // chosen answer.
                     radioButton.setId(i);
                     radioButton.setText(item.getAnswers().get(i).textAnswer);
                     radioButton.setTextAppearance(R.style.TextStyle_Body_1);

                     LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                           LinearLayout.LayoutParams.MATCH_PARENT,  // Largura
                           LinearLayout.LayoutParams.WRAP_CONTENT,  // Altura
                           1.0f  // weight
                     );
                     // Margins are in pixels: 20 above and 20 below each button.
                     params.setMargins(0, 20, 0, 20); // Margem esquerda, superior, direita, inferior

                     radioButton.setLayoutParams(params);
                     // Detaching the listener matters because adding an already-checked button
                     // makes the group record it as checked, which would otherwise call
                     // onRadioSelected while the saved state is being restored.
                     radioViewHolder.radioGroup.setOnCheckedChangeListener(null);


                     if(item.getAnswers().get(i).isSelected()){
                        radioButton.setChecked(true);
                     }else{
                        radioButton.setChecked(false);
                     }

                     radioViewHolder.radioGroup.addView(radioButton);
                  }

               // Reattached only after every button is added, so only user selections reach
               // onRadioSelected.
               radioViewHolder.radioGroup.setOnCheckedChangeListener((radioGroup,i)->onRadioSelected(item,radioGroup,i));
               break;

            // Checkboxes allow several answers at once; each box keeps its own selected flag.
            case 3:
               CheckBoxViewHolder checkBoxViewHolder=(CheckBoxViewHolder) holder;
               checkBoxViewHolder.optionsContainer.removeAllViews();

               if(item.forceQuestion){
                  SpannableString spannableString = new SpannableString(requiredLabel);
                  spannableString.setSpan(new AbsoluteSizeSpan(13, true), 0, requiredLabel.length(),
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                  spannableString.setSpan(new ForegroundColorSpan(context.getColor(R.color.red)), 0, requiredLabel.length(), 0);

                  CharSequence questionSpan = TextUtils.concat(item.question," ",spannableString);

                  // Set the spannable text to a TextView
                  checkBoxViewHolder.title.setText(questionSpan);
               }else{
                  checkBoxViewHolder.title.setText((item.question));
               }

               this.lastItem=item;

               for (int i=0;i<item.getAnswers().size();i++){
                  CheckBox checkBox=new CheckBox(this.context);
                  checkBox.setId(i);
                  checkBox.setText(item.getAnswers().get(i).textAnswer);
                  checkBox.setTextAppearance(R.style.TextStyle_Body_2);

                  LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,  // Largura
                        LinearLayout.LayoutParams.WRAP_CONTENT,  // Altura
                        1.0f  // weight
                  );
                  params.setMargins(0, 20, 0, 20); // Margem esquerda, superior, direita, inferior
                  checkBox.setLayoutParams(params);
                  // The change listener is attached only after the saved state is applied, so
                  // restoring a checked box does not record a change.
                  checkBox.setOnCheckedChangeListener(null);

                  if(item.getAnswers().get(i).isSelected()){
                     checkBox.setChecked(true);
                  }else{
                     checkBox.setChecked(false);
                  }

                  // Checking a box stores its index plus one as issueQuestionId; for example, the
                  // second box gives 2. Unchecking any box resets it to 1 even if other boxes
                  // remain checked, so issueQuestionId only reflects the last box checked.
                  checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                     @Override
                     public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                        answer=new QCERespostas(item.issueId,null,null);

                        if(buttonView.isChecked()){
                           items.get(item.issueId).setIssueQuestionId(buttonView.getId()+1);
                           items.get(item.issueId).getAnswers().get(buttonView.getId()).setSelected(true);
                        } else {
                           items.get(item.issueId).setIssueQuestionId(1);

                           items.get(item.issueId).getAnswers().get(buttonView.getId()).setSelected(false);
                        }

                        listener.onAnswersChanged(items);
                     }
                  });

                  checkBoxViewHolder.optionsContainer.addView(checkBox);
               }
               break;

            // Free-text question; the typed text is kept in answerBody.
            case 2:

               if(item.forceQuestion){
                  SpannableString spannableString = new SpannableString(requiredLabel);
                  spannableString.setSpan(new AbsoluteSizeSpan(13, true), 0, requiredLabel.length(),
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                  spannableString.setSpan(new ForegroundColorSpan(context.getColor(R.color.red)), 0, requiredLabel.length(), 0);

                  CharSequence questionSpan = TextUtils.concat(item.question," ",spannableString);

                  // Set the spannable text to a TextView
                  TextAnswerViewHolder textAnswerViewHolder=(TextAnswerViewHolder) holder;
                  textAnswerViewHolder.title.setText(questionSpan);
               }else{
                  TextAnswerViewHolder textAnswerViewHolder=(TextAnswerViewHolder) holder;
                  textAnswerViewHolder.title.setText((item.question));
               }

               TextAnswerViewHolder textInputHolder=(TextAnswerViewHolder) holder;
               // The recycled holder may still carry the watcher of the question it showed before.
               // It is removed before setText so the old watcher does not copy this text into that
               // other item.
               if(textInputHolder.watcher!=null){
                  textInputHolder.input.removeTextChangedListener(textInputHolder.watcher);
               }

               // When an answer body exists, the field shows it; otherwise it is cleared.
               if(item.getAnswerBody()!=null){
                  ((TextAnswerViewHolder)holder).input.setText(item.getAnswerBody());
               }else{
                  ((TextAnswerViewHolder)holder).input.setText("");
               }


               // The stored body is whatever the field holds at bind time, and it is updated as the
               // user types. Text questions always get issueQuestionId 99.
               answer= new QCERespostas(item.issueId,null,((TextAnswerViewHolder)holder).input.getText().toString());

               this.items.get(item.issueId).setIssueQuestionId(99);
               this.items.get(item.issueId).setAnswerBody(answer.getIssueAnswerBody());

               listener.onAnswersChanged(items);

               // A new watcher is made for each bind and kept on the holder so the next bind can
               // remove it.
               textInputHolder.watcher=new TextWatcher() {
                  @Override
                  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                  }

                  @Override
                  public void onTextChanged(CharSequence s, int start, int before, int count) {
                  }

                  @Override
                  public void afterTextChanged(Editable s) {
                     items.get(item.issueId).setIssueQuestionId(99);
                     items.get(item.issueId).setAnswerBody(s.toString());
                     listener.onAnswersChanged(items);
                  }
               };
               textInputHolder.input.addTextChangedListener(textInputHolder.watcher);
               break;

            // Title rows show item.title, not item.question, and record no answer.
            case 0:
               TextHeaderViewHolder textHeaderViewHolder=(TextHeaderViewHolder) holder;

               textHeaderViewHolder.title.setText(item.title);
               break;
         }
      }
   }

   /**
    * The default case covers type 1 and every type that getItemViewType folds into 1.
    */
   @NonNull
   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
      View holder;
      switch (viewType) {
         case 0:
            holder = LayoutInflater.from(parent.getContext()).inflate(R.layout.fundo_inscricao_list_item_title, parent, false);
            return new TextHeaderViewHolder(holder);
         case 3:
            holder = LayoutInflater.from(parent.getContext()).inflate(R.layout.fundo_inscricao_list_item_checkbox, parent, false);
            return new CheckBoxViewHolder(holder);
         case 2:
            holder = LayoutInflater.from(parent.getContext()).inflate(R.layout.fundo_inscricao_list_item_input, parent, false);
            return new TextAnswerViewHolder(holder);
         default:
            holder = LayoutInflater.from(parent.getContext()).inflate(R.layout.fundo_inscricao_list_item_radio, parent, false);
            return new RadioViewHolder(holder);

      }

   }

   /**
    * Holder for title rows.
    */
   public static class TextHeaderViewHolder extends RecyclerView.ViewHolder{
      TextView title;

      public TextHeaderViewHolder(@NonNull View itemView) {
         super(itemView);

         title= itemView.findViewById(R.id.question_title);
      }
   }

   /**
    * Holder for radio questions; its group is refilled on every bind.
    */
   public static class RadioViewHolder  extends RecyclerView.ViewHolder{
      MyTextView title;
      RadioGroup radioGroup;

      public RadioViewHolder(@NonNull View itemView) {
         super(itemView);

         title=itemView.findViewById(R.id.radio_title);
         radioGroup=itemView.findViewById(R.id.radio_group);

      }
   }

   /**
    * Holder for checkbox questions; optionsContainer receives one CheckBox for each answer.
    */
   public static class CheckBoxViewHolder  extends RecyclerView.ViewHolder{
      MyTextView title;
      LinearLayout optionsContainer;

      public CheckBoxViewHolder(@NonNull View itemView) {
         super(itemView);

         title=itemView.findViewById(R.id.checkbox_title);
         optionsContainer=itemView.findViewById(R.id.checkbox_container);
      }
   }

   /**
    * Holder for text questions; watcher is the TextWatcher currently attached to input, kept so a
    * rebind can detach it.
    */
   public static class TextAnswerViewHolder extends RecyclerView.ViewHolder{
      MyTextView title;
      EditText input;
      TextWatcher watcher;


      public TextAnswerViewHolder(@NonNull View itemView) {
         super(itemView);

         title=itemView.findViewById(R.id.input_title);
         input=itemView.findViewById(R.id.input_text);

      }
   }

}
